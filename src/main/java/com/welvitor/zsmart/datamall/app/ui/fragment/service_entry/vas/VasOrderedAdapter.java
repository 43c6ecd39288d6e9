/*
 * Fills the ordered-services list, with each row set up by its offer's service code. A "CB" row
 * shows a phone field with a send button that requests a call-me-back and a contact button that
 * asks the fragment to open the picker. A "VMS" row adds a listen button that opens
 * VoiceMailActivity, and every other row only offers unsubscribe. Unsubscribing asks for
 * confirmation in a MptDailog, sends the request, and on success posts VasEventBean so the
 * fragment reloads. The number set by setContactNum is shared by all rows, and one ProgressDialog
 * field serves both kinds of request.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.CommonResult;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VasOrderedAdapter extends BaseAdapter {
    /**
     * May be null; getCount and getItem then act as if the list were empty.
     */
    private List<VasOffer> dataList;
    private VasFragment context;
    private ProgressDialog dialog;
    private boolean isCwAvailable;//为false时CW业务不能直接取消，只弹框提示依赖关系

    public VasOrderedAdapter(VasFragment context, List<VasOffer> dataList, boolean isCwAvailable) {
        this.context = context;
        this.dataList = dataList;
        this.isCwAvailable = isCwAvailable;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView, which reads dataList without a check, is
        // never called in that case.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList != null ? dataList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, final ViewGroup viewGroup) {
        // Recycled rows keep their ViewHolder in the view tag, so views are looked up once per
        // inflated row.
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context.getActivity()).inflate(R.layout.service_vas_ordered_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final VasOffer offer = dataList.get(pos);
        holder.vasName.setText(offer.getOfferNameLocal());
        // Every branch resets visibility, button text and click listener, because a recycled row
        // may have shown another kind of offer.
        if (offer.getServiceCode().equals("CB")) {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.unsubscirbeBtn.setText(context.getString(R.string.vas_send));
            holder.listenBtn.setVisibility(View.GONE);
            holder.effectiveDate.setVisibility(View.GONE);
            // The listener reads the phone field when clicked, not when bound, so a number typed
            // or picked later is the one sent.
            final ViewHolder holder1 = holder;
            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendCallMeBack(holder1.phoneNum.getText().toString().trim());
                }
            });
            holder.contactPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.openContact();
                }
            });

        } else if (offer.getServiceCode().equals("VMS")) {
            // INVISIBLE keeps the phone row's space in the layout, unlike GONE in the other
            // branches.
            holder.phoneLayout.setVisibility(View.INVISIBLE);
            holder.unsubscirbeBtn.setText(context.getString(R.string.vas_unsubscribe));
            holder.listenBtn.setVisibility(View.VISIBLE);
            holder.effectiveDate.setVisibility(View.VISIBLE);
            String effDatePrefix = AppContext.getInstance().getString(R.string.Effective_Date);
            holder.effectiveDate.setText(effDatePrefix + offer.getEffDate());
            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unSubscribe(offer);

                }
            });
            holder.listenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context.getActivity(), VoiceMailActivity.class));
                }
            });
        } else {
            holder.phoneLayout.setVisibility(View.GONE);
            holder.unsubscirbeBtn.setText(context.getString(R.string.vas_unsubscribe));
            holder.listenBtn.setVisibility(View.GONE);
            holder.effectiveDate.setVisibility(View.VISIBLE);
            String effDatePrefix = AppContext.getInstance().getString(R.string.Effective_Date);
            holder.effectiveDate.setText(effDatePrefix + offer.getEffDate());
            holder.unsubscirbeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unSubscribe(offer);
                }
            });
        }
        // The same number goes into every bound row's phone field, and it is skipped when empty,
        // so an empty pick result does not clear text already typed.
        if (contactNum != null && !contactNum.isEmpty()) {
            holder.phoneNum.setText(contactNum);
        }
        return view;
    }

    private String contactNum;

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
        // Rebinding the visible rows through getView is what puts the picked number on screen.
        this.notifyDataSetChanged();
    }

    private void unSubscribe(final VasOffer offer) {
        // With CW and a false flag no request is sent; the dialog only explains the dependency.
        // The format gets four arguments: OfferList.CC, the offer name, the name again, then CC.
        if (offer.getServiceCode().equals("CW") && !isCwAvailable) {
            String format = AppContext.getInstance().getString(R.string.vas_rely);
            String callerMessageBank = OfferList.CC;
            String offerName = offer.getOfferNameLocal();
            String tip = String.format(format, callerMessageBank, offerName, offerName, callerMessageBank);
            // With the OK button hidden, the left button is the only way to close this
            // non-cancellable dialog.
            final MptDailog dialog = new MptDailog(context.getActivity());
            dialog.setCancelable(false);
            dialog.hideOkBtn();
            dialog.setDialogText(tip);
            dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            String format = AppContext.getInstance().getString(R.string.vas_unsubscribe_dialog_tip);
            String tip = String.format(format, offer.getOfferNameLocal());
            // The left button only dismisses; the right button dismisses and then sends the
            // unsubscribe.
            final MptDailog dialog = new MptDailog(context.getActivity());
            dialog.setCancelable(false);
            dialog.setDialogText(tip);
            dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setRightBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    purchaseOffer(offer);
                }
            }).show();
        }
    }


    /**
     * Despite the name, it sends the unsubscribe: a BoLite with the user id, paymentMethod
     * "ACCOUNT" and the offer's unsubscribe array, posted as "Call.services.unsubscribe" for the
     * msisdn.
     */
    private void purchaseOffer(final VasOffer offer) {
        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        String msisdn = Constants.PREFIX + accountNumber;
        String userId = AppContext.getInstance().getProperty("user.userid");
        BoLite paramBo = new BoLite();
        paramBo.set("userId", userId);
        paramBo.set("paymentMethod", "ACCOUNT");
        paramBo.set("offerList", offer.formUnsubscribeArray());
        showWaitDialog();

        RequestApi.purchaseOffer("Call.services.unsubscribe", msisdn, paramBo, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    try {
                        // Success needs an "orderItemId" key; if it is missing, getString throws,
                        // the exception is logged, and no event or toast follows.
                        JSONObject result = new JSONObject(response.toString());
                        String orderItemId = result.getString("orderItemId");
                        // VasFragment.onEvent receives this and re-queries, so the unsubscribed
                        // offer leaves the list.
                        EventBus.getDefault().post(new VasEventBean());
                        AppContext.showMidToast(R.string.vas_cancel_success);
                    } catch (JSONException e) {
                        Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    /**
     * calledNbr is the trimmed text of the row's phone field and may be empty; it is sent next to
     * the caller's msisdn.
     */
    private void sendCallMeBack(String calledNbr) {
        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        final String msisdn = Constants.PREFIX + accountNumber;
        Map<String, String> msisdnParams = new HashMap<>();
        msisdnParams.put("msisdn", msisdn);
        msisdnParams.put("calledNbr", calledNbr);

        showWaitDialog();
        RequestApi.sendCallMeBack("Call.services.callback", msisdnParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    CommonResult result = new Gson().fromJson(response, CommonResult.class);
                    // An errorCode of "0" means success; any other code shows the server's
                    // errorDetail as the toast.
                    if (result.getErrorCode().equals("0")) {
                        AppContext.showToast(context.getString(R.string.vas_callback_success));
                    } else {
                        AppContext.showToast(result.getErrorDetail());
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });


    }

    /**
     * Clearing the field makes the next showWaitDialog create a fresh dialog.
     */
    public void hideWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * An existing dialog is reused, so overlapping requests share one dialog, and the first reply
     * to arrive hides it.
     */
    public void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context.getActivity());
        }
        dialog.show();
    }


    class ViewHolder {
        @InjectView(R.id.contact_pick)
        ImageView contactPick;
        @InjectView(R.id.vas_name)
        TextView vasName;
        @InjectView(R.id.unsubscirbe)
        TextView unsubscirbeBtn;
        @InjectView(R.id.listen)
        TextView listenBtn;
        @InjectView(R.id.effective_date)
        TextView effectiveDate;
        @InjectView(R.id.phone_num)
        EditText phoneNum;
        @InjectView(R.id.phone_layout)
        LinearLayout phoneLayout;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
