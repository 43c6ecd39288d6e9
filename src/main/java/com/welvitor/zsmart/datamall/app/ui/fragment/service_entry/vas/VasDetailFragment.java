/*
 * Shows a value-added offer's name and description and handles subscribing to it. newInstance
 * stores the offer and an availability flag, and initData reads the offer on first inflation and
 * wires the subscribe button. subscribe blocks VMS and MCA offers with a notice when the flag is
 * false, and otherwise asks for confirmation. Confirming calls purchaseOffer, which sends the
 * order. On a response containing orderItemId, purchaseOffer posts a VasEventBean on EventBus and
 * opens the CF page or the general success page.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.bean.vas.VasOffer;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vas service:Purchase, offer detail display
 * 
 */
public class VasDetailFragment extends BaseFragment {

  private View rootView;
  @InjectView(R.id.main_toobar_title)
  TextView title;
  @InjectView(R.id.vas_name)
  TextView vasName;
  @InjectView(R.id.vas_detail)
  TextView vasDetail;
  @InjectView(R.id.subscribe)
  Button subscribe;

  /**
   * isVmsMcaAvailable is read later in subscribe; when it is false, VMS and MCA offers stop at a
   * notice and are never ordered.
   */
  public static VasDetailFragment newInstance(VasOffer vasOffer, boolean isVmsMcaAvailable) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("offer", vasOffer);
    bundle.putBoolean("isVmsMcaAvailable", isVmsMcaAvailable);
    VasDetailFragment fragment = new VasDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    //优化Fragment Create
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.vas_detail, container, false);
      //ButterKnife.inject() 一定要放在前几个，否则可能会出现id为null异常的情况
      ButterKnife.inject(this, rootView);
      title.setText(getString(R.string.service_call_purchase));
      // initData runs only on first inflation, so the subscribe listener is attached once and
      // captures the offer read at that time.
      initData();
    }

    //缓存的rootView需要判断是否已经被加过parent
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }
    ButterKnife.inject(this, rootView);
    return rootView;
  }

  private void initData() {
    final VasOffer vasOffer = getArguments().getParcelable("offer");
    // A missing offer leaves the text as laid out and the subscribe button without this listener.
    if (vasOffer != null) {
      vasName.setText(vasOffer.getOfferNameLocal());
      vasDetail.setText(vasOffer.getOfferDescLocal());
      subscribe.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          subscribe(vasOffer);
        }
      });
    }
  }

  @OnClick({ R.id.home_open_drawer, R.id.back_btn }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.home_open_drawer:
        MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
        break;
      case R.id.back_btn:
        // back_btn goes through the activity's back handling rather than popping the stack
        // directly.
        getActivity().onBackPressed();
        break;
    }
  }

  private void subscribe(final VasOffer offer) {
    boolean isVmsMcaAvailable = getArguments().getBoolean("isVmsMcaAvailable");
    final String serviceCode = offer.getServiceCode();
    // Only VMS and MCA are gated by the flag; every other service code goes straight to the
    // confirmation dialog.
    if (serviceCode.equals("VMS") || serviceCode.equals("MCA")) {
      if (!isVmsMcaAvailable) {
        String vas_against = AppContext.getInstance().getString(R.string.vas_against);
        // vas names the other service: a VMS offer switches it to OfferList.MCA, and an MCA offer
        // keeps OfferList.VMS. The format then receives other, name, name, other in that order.
        String vas = OfferList.VMS;
        String name = offer.getOfferNameLocal();
        if (serviceCode.equals("VMS")) {
          vas = OfferList.MCA;
        }
        String against = String.format(vas_against, vas, name, name, vas);
        final MptDailog dialog = new MptDailog(getActivity());
        dialog.setCancelable(false);
        dialog.hideLeftBtn();
        dialog.setDialogText(against);
        String ok = AppContext.getInstance().getString(R.string.ok);
        dialog.setRightBtnText(ok);
        dialog.setRightBtnOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
          }
        }).show();
        // Returning here skips the confirmation dialog, so no order is sent for a blocked offer.
        return;
      }
    }

    String vas_subscribe_dialog_tip = getString(R.string.vas_subscribe_dialog_tip);
    String format = String.format(vas_subscribe_dialog_tip, offer.getOfferNameLocal());
    // The left button only dismisses, while the right one dismisses and then calls purchaseOffer,
    // so a request starts only after an explicit confirmation.
    final MptDailog dialog = new MptDailog(getContext());
    dialog.setCancelable(false);
    dialog.setDialogText(format);
    dialog.setLeftBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    }).setRightBtnOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        purchaseOffer(offer);
      }
    }).show();
  }

  private void purchaseOffer(final VasOffer offer) {
    // The serial number is Constants.PREFIX followed by the stored login number, and userId also
    // comes from the stored properties.
    String serialNumber =
        Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
    String userId = AppContext.getInstance().getProperty("user.userid");
    BoLite bo = new BoLite();
    bo.set("userId", userId);
    bo.set("paymentMethod", "ACCOUNT");
    // offerList carries whatever formSubscribeArray builds from the offer, and paymentMethod is
    // fixed to ACCOUNT.
    bo.set("offerList", offer.formSubscribeArray());

    showWaitDialog();
    RequestApi.purchaseOffer("Call.services.unsubscribe", serialNumber, bo, new StringCallback() {
      // The wait dialog is hidden before the error is handed to AppContext.dealWithError.
      @Override public void onError(Request request, Exception e) {
        hideWaitDialog();
        AppContext.dealWithError(e);
      }

      @Override public void onResponse(String response) {
        hideWaitDialog();
        if (StringUtil.isEmpty(response)) {
          Logger.d("response is null!");
        } else {
          try {
            // The orderItemId lookup below throws on a response without that key, so control jumps
            // to the catch and neither the event nor the success page happens.
            JSONObject json = new JSONObject(response.toString());
            // throws if the order item id is missing
            json.getString("orderItemId");

            VasEventBean bean = new VasEventBean();
            // The event is posted before navigating, so any EventBus subscriber learns the
            // purchase went through before the success page opens.
            EventBus.getDefault().post(bean);

            // CF offers get the page that also loads call-forward setup text, and every other
            // service code gets the plain success page.
            if (offer.getServiceCode().equals("CF")) {
              start(PurchaseCfSuccessFragment.newInstance(offer.getOfferNameLocal()));
            } else {
              start(PurchaseSuccessFragment.newInstance(offer.getOfferNameLocal()));
            }
          } catch (JSONException e) {
            // A parse failure is only logged as a warning; the wait dialog was already hidden, so
            // the user stays on the detail page.
            Log.w(VasOrderedAdapter.class.getSimpleName(), e.getMessage());
          }
        }
      }
    });
  }
}
