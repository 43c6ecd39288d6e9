/*
 * Shows each available plan as a list row with its name and description, and lets the user switch
 * to one. Tapping a row's select view opens a two-button confirm dialog that names the current
 * plan and the chosen plan. Confirming sends a change request with the user's number and the
 * chosen plan code. One ProgressDialog, made on first use and then reused, stays up while the
 * request runs. A one-button dialog then reports the result or the error. The fragment's context,
 * read once at construction, is used for all inflation and dialogs.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.plan.PlanInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.MptDailog;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasOrderedAdapter;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBrandAdapter extends BaseAdapter {

    /**
     * The plans shown. May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<PlanInfo> dataList;

    private ChangeBrandFragment changeBrandFragment;

    private Context context;

    /**
     * The wait dialog. It stays null until the first showWaitDialog and is then reused for every
     * later request.
     */
    private ProgressDialog dialog;
    /**
     * Inserted first into the confirm tip. The fragment passes an empty string when its reply
     * names no current plan.
     */
    private String currentPlanName;

    public ChangeBrandAdapter(ChangeBrandFragment changeBrandFragment, List<PlanInfo> dataList, String currentPlanName) {
        this.changeBrandFragment = changeBrandFragment;
        this.dataList = dataList;
        this.currentPlanName = currentPlanName;
        this.context = changeBrandFragment.getContext();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the adapter never changes its list.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its ViewHolder stored as the view tag only when ListView offers no
        // recycled view. Otherwise the stored holder is reused and the view lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_change_brand_item2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PlanInfo info = dataList.get(pos);

        holder.planName.setText(info.getSubsPlanName());
        holder.planDesc.setText(info.getSubsPlanDesc());

        // A new listener is set on every bind, so a recycled row's select view acts on the plan
        // now at this position, not the one it showed before.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBrand(info);
            }
        });

        return convertView;
    }

    private void changeBrand(PlanInfo info) {
        String format = context.getString(R.string.change_brand_dialog_tip);
        // The format string takes two arguments in order: first the current plan name, then the
        // chosen one.
        String tip = String.format(format, currentPlanName, info.getSubsPlanName());
        final MptDailog dialog = new MptDailog(context);
        // Not cancelable, so the dialog closes only through its buttons: left just dismisses,
        // right dismisses and then starts the change.
        dialog.setCancelable(false);
        dialog.setDialogText(tip);
        dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        })
                .setRightBtnOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        changePlan(info);
                    }
                })
                .show();
    }

    /**
     * Holds the row's plan_name, plan_desc and select views, bound by ButterKnife when the row is
     * first inflated.
     */
    class ViewHolder {
        @InjectView(R.id.plan_name)
        TextView planName;
        @InjectView(R.id.plan_desc)
        TextView planDesc;
        @InjectView(R.id.select)
        TextView select;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    private void changePlan(PlanInfo info) {

        String accountNumber = AppContext.getInstance().getProperty("user.loginnumber");
        // The msisdn is Constants.PREFIX put in front of the stored login number.
        String msisdn = Constants.PREFIX + accountNumber;

        HashMap<String, String> urlmap = new HashMap<String, String>();
        urlmap.put("msisdn", msisdn);
        urlmap.put("subsPlanCode", info.getSubsPlanCode());
        // The wait dialog is shown before the call and hidden first in both callbacks, so it
        // closes whatever the outcome.
        showWaitDialog();
        RequestApi.changePlan("ChangePassword.update", urlmap,
                new StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        hideWaitDialog();
                        // An empty reply is only logged and shows no dialog. Otherwise the reply
                        // is parsed for orderItemId, and a parse failure is only logged. The same
                        // fixed two-part tip is shown either way.
                        if (StringUtil.isEmpty(result)) {
                            Logger.d("response is null!");
                        } else {
                            String orderItemId = null;
                            try {
                                JSONObject json = new JSONObject(result.toString());
                                orderItemId = json.getString("orderItemId");
                            } catch (JSONException e) {
                                Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
                            }
                            String tip1 = context.getString(R.string.change_plan_tip1);
                            String tip2 = context.getString(R.string.change_plan_tip2);
                            String tip = tip1 + "  " + tip2;
                            showResultDialog(tip);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        hideWaitDialog();
                        // The error text from AppContext.getError goes into the same one-button
                        // result dialog.
                        String message  = AppContext.getError(e);
                        showResultDialog(message);
                    }
                });
    }

    private void showResultDialog(String tip) {
        final MptDailog dialog = new MptDailog(context);
        dialog.setCancelable(false);
        dialog.setDialogText(tip);
        // Only the right button remains, and it just dismisses the dialog.
        dialog.hideLeftBtn();
        dialog.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        })
                .show();
    }


    public void hideWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showWaitDialog() {
        // Created on the first call; later calls show the same instance again.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.show();
    }
}
