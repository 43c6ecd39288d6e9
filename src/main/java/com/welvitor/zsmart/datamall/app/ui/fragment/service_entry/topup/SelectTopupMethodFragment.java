/*
 * Lets the signed-in user top up their number with a voucher PIN that is typed in or read from a
 * scanned barcode, then shows success or failure. onCreateView inflates and caches the view once,
 * fills in the number and the first account balance, and binds the views. onClick dispatches the
 * screen's buttons. The top-up button sends the number and PIN through RequestApi and disables
 * itself until a reply comes. A success reply goes as raw JSON to TopUpSuccessFragment, while
 * errors go through dealWithError, which picks a toast, a relogin or the shared failure page.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.scan.CustomScanAct;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment;
import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择充值方式
 */
public class SelectTopupMethodFragment extends BaseFragment {

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.topup_voucher_card_pin)
    EditText topupVoucherCardPIN;
    @InjectView(R.id.account_balance)
    TextView acctBalance;
    @InjectView(R.id.topup_voucher_pay)
    TextView topupVoucherPay;
    @InjectView(R.id.mobile_number)
    TextView mobileNumber;
    @InjectView(R.id.top_up)
    Button btnTopUp;

    private AppContext mAppContext;
    /**
     * Inflated once and kept across view recreations, so text set by initData stays on it when the
     * user returns to this fragment.
     */
    private View topupMethodView;
    private Context  mContext;
    private String balance;
    /**
     * Login number read in initData; the top-up request sends it with Constants.PREFIX put in
     * front.
     */
    private String msisdn;

    /**
     * The arguments Bundle is empty; the fragment takes its data from AppContext instead.
     */
    public static SelectTopupMethodFragment newInstance() {
        Bundle args = new Bundle();
        SelectTopupMethodFragment fragment = new SelectTopupMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getContext();
        mAppContext = AppContext.getInstance();

        // Inflation, title, default selection and initData run only the first time, so later calls
        // reuse the cached view without reloading the balance.
        if (topupMethodView == null) {
            topupMethodView = inflater.inflate(R.layout.fragment_topup_method, container, false);

            ButterKnife.inject(this, topupMethodView);

            title.setText(_mActivity.getResources().getString(R.string.TopUp));
            topupVoucherPay.setSelected(true);
            initData();

        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) topupMethodView.getParent();
        if (parent != null) {
            parent.removeView(topupMethodView);
        }
        // Injection repeats on every call because onDestroyView resets the fields to null; without
        // it they would stay null when the cached view is shown again.
        ButterKnife.inject(this, topupMethodView);
        return topupMethodView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    public void initData() {
        msisdn = mAppContext.getProperty("user.loginnumber");
        mobileNumber.setText(msisdn);
        AcctBalanceList acctBalanceList = mAppContext.getAcctBalanceList();
        // A balance is shown only when the list has at least one entry, and only the first entry
        // is used; otherwise the balance view keeps its layout text.
        if (acctBalanceList != null && acctBalanceList.getBalanceList() != null && !acctBalanceList.getBalanceList().isEmpty()) {
            // An empty balance string becomes "0", so the formatter always receives a value and an
            // empty balance is shown as a formatted 0.
            balance = StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getBalance()) ? "0" : acctBalanceList.getBalanceList().get(0).getBalance();
            if (!StringUtil.isEmpty(acctBalanceList.getBalanceList().get(0).getUnitType())) {
                acctBalanceList.getBalanceList().get(0).getUnitType();
            }
            acctBalance.setText(getString(R.string.MONEY_PREFIX) + " " + NumberThousandFormat.number2Thousand(balance));
        }
    }

    /**
     * Any edit to the PIN puts back the grey frame, which clears the red frame set when top-up is
     * tapped with an empty PIN.
     */
    @OnTextChanged(value = R.id.topup_voucher_card_pin, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void editChange(CharSequence s, int start, int count, int after) {
        topupVoucherCardPIN.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
    }

    @OnClick({R.id.topup_voucher_pay, R.id.scan_btn, R.id.top_up, R.id.home_linked_switch_btn, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topup_voucher_pay:
                // This option is selected in onCreateView and nothing here deselects it, so a tap
                // only keeps it selected.
                if (!view.isSelected()) {
                    topupVoucherPay.setSelected(true);
                }
                break;
            case R.id.scan_btn:
                // forSupportFragment sends the scan result back to this fragment's
                // onActivityResult; the scan accepts every barcode format and uses CustomScanAct
                // as its capture screen.
                IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                        .setPrompt(getString(R.string.scan_way_tip))
                        .setOrientationLocked(false)
                        .setCaptureActivity(CustomScanAct.class)
                        .setBeepEnabled(true)
                        .initiateScan();
                break;
            case R.id.top_up:
                InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, whether or not the PIN passes the check below.
                imm.hideSoftInputFromWindow(topupVoucherCardPIN.getWindowToken(), 0);
                String vcPin = topupVoucherCardPIN.getText().toString();
                // An empty PIN stops here with a red frame and a toast; no request is sent and the
                // button stays enabled.
                if (StringUtil.isEmpty(vcPin)) {
                    topupVoucherCardPIN.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
                    BaseApplication.showToastShort(getString(R.string.please_enter_vc_pin));
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("msisdn", Constants.PREFIX + msisdn);
                params.put("voucherNumber", vcPin);
                // Disabling the button blocks a second request until one of the two callbacks
                // enables it again.
                btnTopUp.setEnabled(false);
                showWaitDialog();
                RequestApi.voucherTopup("TopUp.TopUp", params,
                        new StringCallback() {
                            @Override
                            public void onResponse(String response) {
                                hideWaitDialog();
                                // The event is posted before the binding check, so it goes out
                                // even when this view has already been torn down.
                                EventBus.getDefault().post(new MyEventBusBean(true));
                                // The bindings are reset when the page is left before the reply.
                                if (btnTopUp == null) {
                                    return;
                                }
                                btnTopUp.setEnabled(true);
                                Logger.json(response);
                                Bundle bundle = new Bundle();
                                // The raw reply string is passed on, and TopUpSuccessFragment
                                // parses it as a JSON object in its onCreate.
                                bundle.putString("topup_success", response);
                                start(TopUpSuccessFragment.newInstance(bundle));
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                hideWaitDialog();
                                if (btnTopUp == null) {
                                    return;
                                }
                                btnTopUp.setEnabled(true);
                                // Error handling runs only while the views are bound, because
                                // dealWithError may start a fragment or an activity.
                                dealWithError(e);
                            }
                        }
                );
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            default:
                break;
        }
    }

    /**
     * Turns a failed request into feedback for the user. A null exception is only logged. A
     * connection failure or a timeout each shows its own toast. A message that is JSON is read for
     * errorCode and errorDetail, and any other message goes to AppContext.dealWithError.
     */
    public void dealWithError(Exception e) {
        if (e == null) {
            Logger.e("Exception is null");
            return;
        }
        Logger.e(e.getLocalizedMessage());
        if (e instanceof ConnectException) {
            BaseApplication.showToast(mContext.getResources().getString(R.string.the_network_is_not_connected));
        } else if (e instanceof SocketTimeoutException) {
            BaseApplication.showToast(mContext.getResources().getString(R.string.connect_server_time_out));

        } else {
            /**
             * 判断错误语句是不是json
             */
            if (StringUtil.isJson(e.getLocalizedMessage())) {
                JsonObject jo = new JsonParser().parse(e.getLocalizedMessage()).getAsJsonObject();
                // A missing or null key reads as "".
                String errCode = AppContext.text(jo, "errorCode");
                String errDetail = AppContext.text(jo, "errorDetail");
                /**
                 * 判断是不是属于token的错误
                 */
                if ("401".equals(errCode) && "token sign check failed".equals(errDetail)) {
                    AppContext.set("login", false);
                    BaseApplication.showToast(mContext.getString(R.string.token_sign_check_failed));
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("err_detail", errDetail);
                    bundle.putString("fromewhere", "topup");
                    start(ServiceEntryPublicFailedFragment.newInstance(bundle));
                }
            } else {
                AppContext.dealWithError(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to ZXing. A null result, or null contents such as from a
        // cancelled scan, leaves the PIN field untouched.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if ((intentResult != null) && (intentResult.getContents() != null)) {
            String scanResult = intentResult.getContents();
            // Setting the text fires editChange, which sets the PIN frame back to grey.
            topupVoucherCardPIN.setText(scanResult);
        }
    }

}
