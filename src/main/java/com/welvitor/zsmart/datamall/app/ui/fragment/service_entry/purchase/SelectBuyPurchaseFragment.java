/*
 * Shows one chosen offer with the user's number, account, and balance or credit limit, and buys it
 * with account payment. onCreate reads the offer from the "purchase" entry of the "param"
 * argument. onCreateView inflates and fills the layout on its first call and rebinds views on
 * every call. Tapping next sends a PurchaseOffer.paymentSubmit request. On success
 * PurchaseSuccessFragment opens at once, or at the next onResume when
 * MainActivity.startFragmentEnable is false; failures go through dealWithError. View bindings are
 * cleared in onDestroyView, so the async callbacks check buyPurchaseNext for null.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.PaymentMethod;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.StopStartFragmentEventBus;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class SelectBuyPurchaseFragment extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.inject and set back to null by ButterKnife.reset in
     * onDestroyView. They are null between view teardown and the next onCreateView.
     */
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.bundle_image)
    ImageView bundleImage;
    @InjectView(R.id.list_item_bundle_name)
    TextView listItemBundleName;
    @InjectView(R.id.list_item_bundle_price)
    TextView listItemBundlePrice;

    @InjectView(R.id.list_item_bundle_tips)
    TextView listItemBundleTips;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.acct_number)
    TextView acctNumber;
    @InjectView(R.id.topup_top_tips)
    TextView topupTopTips;
    @InjectView(R.id.purchase_account_balance)
    TextView purchaseAcctBalance;
    @InjectView(R.id.account_pay_tips)
    TextView accountPayTips;
    @InjectView(R.id.buy_purchase_next)
    Button buyPurchaseNext;

    /**
     * The offer price as text, "0" when the offer has none; it is set in initData and used for
     * display.
     */
    private String selectOfferPrice;
    /**
     * The login number without Constants.PREFIX; the prefix is added when the request is built.
     */
    private String msisdn;
    private AppContext mAppContext;
    private Context mContext;
    private View selectPurchaseView;
    private Activity _parentActivity;
    /**
     * Keeps the success reply from onResponse until onResume can open the deferred success page.
     */
    private Bundle bundle;


    private BoLite selectedOffer;
    /**
     * Null when the fragment was created without arguments or without a "param" entry.
     */
    private BoLite transferParam;
    /**
     * The first balance entry's value, or "0" when that is empty; it is shown in accountPayTips
     * for prepaid accounts.
     */
    private String balance;
    /**
     * Set when a purchase succeeds while MainActivity.startFragmentEnable is false; onResume reads
     * and clears it.
     */
    private boolean resumeStartFragment;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SelectBuyPurchaseFragment.
     */
    public static SelectBuyPurchaseFragment newInstance(Bundle bundle) {
        SelectBuyPurchaseFragment fragment = new SelectBuyPurchaseFragment();
        // onCreate expects the bundle to hold a BoLite under "param" whose "purchase" entry is the
        // offer.
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transferParam = getArguments().getParcelable("param");
        }
        // Falls back to an empty BoLite when there is no argument, so the reads in initData and
        // onClick do not hit a null transferParam.
        selectedOffer = (transferParam != null) ? (BoLite) transferParam.getBO("purchase") : new BoLite();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mAppContext = AppContext.getInstance();
        mContext = getContext();
        _parentActivity = getActivity();
        // Registered on every call, as onDestroyView unregisters. The inflated view is cached
        // across onCreateView calls, so data binding happens once per fragment instance.
        EventBus.getDefault().register(this);
        // The first call inflates and fills the view. Later calls, such as a return from the back
        // stack, reuse it with its current text.
        if (selectPurchaseView == null) {
            selectPurchaseView = inflater.inflate(R.layout.fragment_buy_purchase,
                    container, false);
            ButterKnife.inject(this, selectPurchaseView);
            title.setText(R.string.purchase_offer);
            initData();
            initView(selectPurchaseView);
        }
        // A cached view may still be attached to the old container. Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) selectPurchaseView.getParent();
        if (parent != null) {
            parent.removeView(selectPurchaseView);
        }
        // Rebinds fields and click listeners that onDestroyView cleared; on the first call this
        // repeats the inject above.
        ButterKnife.inject(this, selectPurchaseView);
        return selectPurchaseView;
    }


    public void initData() {
        listItemBundleName.setText(selectedOffer.getString("name"));
        // Example: with no price, selectOfferPrice is "0" and the label reads MONEY_PREFIX, a
        // space, then number2Thousand("0").
        selectOfferPrice = StringUtil.isEmpty(selectedOffer.getString("price")) ?
                "0" : selectedOffer.getString("price");
        listItemBundlePrice.setText(getResources().getString(R.string.MONEY_PREFIX) + " "
                + NumberThousandFormat.number2Thousand(selectOfferPrice));
        listItemBundleTips.setText(selectedOffer.getString("tips"));
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);
        acctNumber.setText(String.valueOf(mAppContext.getProperty("user.acctNbr")));
        AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();

        // Only the first balance entry is used. A null or empty list leaves balance null and
        // accountPayTips untouched by this block.
        if (acctBalanceList != null && acctBalanceList.getBalanceList() != null
                && !acctBalanceList.getBalanceList().isEmpty()) {
            balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ?
                    "0" : acctBalanceList.getBalanceList().get(0).getBalance();
            // acctType picks the text: prepaid shows the balance, postpaid below shows the credit
            // limit. Any other value leaves the layout's own text.
            if ((AppContext.get("acctType", "")).equals("prepaid")) {
                accountPayTips.setText(getResources().getString(R.string.account_balance)
                        + getResources().getString(R.string.MONEY_PREFIX) + " "
                        + NumberThousandFormat.number2Thousand(balance));
            }
        }
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null && (AppContext.get("acctType", "")).equals("postpaid")) {
            // The credit limit is turned into a string by concatenating it with "" before
            // formatting.
            accountPayTips.setText(getResources().getString(R.string.avail_credit_limit) + ": "
                    + getResources().getString(R.string.MONEY_PREFIX) + " "
                    + NumberThousandFormat.number2Thousand("" + subsProfile.getCreditLimit()));
        }
    }

    public void initView(View view) {
        // Account balance is preselected; the request always sends PaymentMethod.ACCOUNT.
        purchaseAcctBalance.setSelected(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which the purchase callbacks test before touching
        // the button.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.purchase_account_balance, R.id.buy_purchase_next,
            R.id.home_open_drawer, R.id.home_linked_switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_account_balance:
                // The option can only be switched on here, never off.
                if (!view.isSelected()) {
                    purchaseAcctBalance.setSelected(true);
                }
                break;
            case R.id.buy_purchase_next:
                List<Integer> offerids = new ArrayList<>();
                // An empty offerId means no offer was passed in; a toast is shown and no request
                // is sent.
                if (StringUtil.isEmpty(selectedOffer.getString("offerId"))) {
                    BaseApplication.showToastShort(mContext.getString(R.string.have_not_choose_an_offer));
                } else {
                    // offerId must be a decimal integer string for Integer.valueOf.
                    offerids.add(Integer.valueOf(selectedOffer.getString("offerId")));
                    // The single id is sent as an Object array under offerIds.
                    Object[] offerIds = offerids.toArray();
                    BoLite paramBo = new BoLite();
                    paramBo.set("userId", AppContext.getInstance().getProperty("user.userid"));
                    // Example: with Constants.PREFIX p and login number n, the number is sent as p
                    // followed by n, both in the body and as the call's number argument.
                    paramBo.set("msisdn", Constants.PREFIX + msisdn);
                    paramBo.set("offerIds", offerIds);
                    paramBo.set("iPoint", selectedOffer.getString("tag"));
                    paramBo.set("paymentMethod", PaymentMethod.ACCOUNT);
                    // The button stays disabled until a reply or an error arrives, which blocks a
                    // second submit while waiting.
                    buyPurchaseNext.setEnabled(false);
                    showWaitDialog();
                    RequestApi.purchaseOfferByMsisdn("PurchaseOffer.paymentSubmit", Constants.PREFIX + msisdn, paramBo,
                            new StringCallback() {
                                @Override
                                public void onResponse(String response) {
                                    hideWaitDialog();
                                    // The MyEventBusBean event is posted before the view check, so
                                    // subscribers hear of the purchase even when this page's view
                                    // is gone.
                                    EventBus.getDefault().post(new MyEventBusBean(true));
                                    Logger.json(response);
                                    // The bindings are reset when the page is left before the
                                    // reply.
                                    if (buyPurchaseNext == null) {
                                        return;
                                    }
                                    buyPurchaseNext.setEnabled(true);
                                    bundle = new Bundle();
                                    bundle.putString("purchase_success", response);
                                    // startFragmentEnable is a static MainActivity flag. When it
                                    // is false the success page is not started here but from
                                    // onResume.
                                    if (MainActivity.startFragmentEnable) {
                                        resumeStartFragment = false;
                                        start(PurchaseSuccessFragment.newInstance(bundle));
                                    } else {
                                        // show the success page once the fragment is resumed
                                        resumeStartFragment = true;
                                    }
                                }

                                @Override
                                public void onError(Request request, Exception e) {
                                    // Clearing the flag drops a success page still waiting from an
                                    // earlier purchase.
                                    resumeStartFragment = false;
                                    hideWaitDialog();
                                    if (buyPurchaseNext == null) {
                                        return;
                                    }
                                    buyPurchaseNext.setEnabled(true);
                                    dealWithError(e);
                                }
                            });
                }
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                // Opens the drawer through static MainActivity fields for the layout and its
                // navigation view.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

    /**
     * Maps a request failure to feedback. Connection and timeout errors show a toast. A JSON error
     * body either forces login again or opens the shared failure page. A non-JSON message is shown
     * as it is.
     */
    public void dealWithError(Exception e) {
        if (e == null) {
            // A null exception is only logged; the user gets no feedback.
            Logger.e("Exception is null");
        } else {
            Logger.e(e.getLocalizedMessage());

            if (e instanceof ConnectException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
            } else if (e instanceof SocketTimeoutException) {
                BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));
            } else {
                // The exception message may carry the server's JSON error body; it is parsed only
                // when StringUtil.isJson accepts it.
                if (StringUtil.isJson(e.getLocalizedMessage())) {
                    JsonObject jsonObject = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                    // A missing or null key reads as "".
                    String errCode = AppContext.text(jsonObject, "errorCode");
                    String errDetail = AppContext.text(jsonObject, "errorDetail");
                    // Only this exact code and detail pair clears the login flag and opens
                    // LoginActivity. The current activity is finished so back does not return to
                    // it.
                    if (("401".equals(errCode)) && ("token sign check failed".equals(errDetail))) {
                        AppContext.set("login", false);
                        BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                        startActivity(new Intent(mContext, LoginActivity.class));
                        getActivity().finish();
                    } else {
                        // Any other JSON error opens the shared failure page with errDetail and
                        // the "purchase" origin. When startFragmentEnable is false, nothing is
                        // shown.
                        Bundle bundle = new Bundle();
                        bundle.putString("err_detail", errDetail);
                        bundle.putString("fromewhere", "purchase");
                        if (MainActivity.startFragmentEnable) {
                            start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                        }
                    }

                } else {
                    // Non-JSON messages are left to AppContext.dealWithError.
                    AppContext.dealWithError(e);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the page opens, so a deferred success page opens once.
        if (resumeStartFragment) {
            resumeStartFragment = false;
            start(PurchaseSuccessFragment.newInstance(bundle));
        }
    }


    @Subscribe
    public void stopStart(StopStartFragmentEventBus stopStartFragmentEventBus) {
        if (stopStartFragmentEventBus.stop) {

        }
    }
}
