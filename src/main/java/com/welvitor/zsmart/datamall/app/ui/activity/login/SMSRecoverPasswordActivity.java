/*
 * Lets a user log in with a mobile number and an SMS code. On start it fills in the stored number
 * and asks the server for the code timeout. The get-code button requests a code, then starts a
 * countdown that a background thread feeds to the UI handler. The login button sends the number,
 * code and device data, and on success saves the user, queries the account profile, stores its
 * account type and opens the main screen. A connectivity receiver is registered for the lifetime
 * of the activity.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 短信验证码登录
 */
public class SMSRecoverPasswordActivity extends LoginBaseActivity {

    @InjectView(R.id.mobile_data_number)
    EditText mobileDataNumber;
    @InjectView(R.id.code)
    EditText smsCodeEditText;
    @InjectView(R.id.button_get_code)
    TextView buttonGetCode;
    @InjectView(R.id.cancel_action)
    TextView cancel;
    @InjectView(R.id.getSMSbtn)
    Button loginBtn;
    @InjectView(R.id.title)
    TextView errorTitle;

    /**
     * Both values are read again from the inputs on each click, so the number sent is always the
     * one currently typed.
     */
    private String mobileNumber;
    private String smsCode;
    /**
     * Countdown length in seconds; stays at 120 unless initData receives a numeric value from the
     * server.
     */
    private long getSMSTimeOut = 120;

    /**
     * Hands each connectivity broadcast, together with this activity and both tags, to
     * DealWithNetworkChange.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private static final String TAG = "我是SMS呀";
        public static final String TAG1 = "我是SMS呀";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetworkChange.deal(context, intent, SMSRecoverPasswordActivity.this, TAG1, TAG);
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered, so the two calls must stay paired.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Created during field setup, so it runs on the thread that builds the activity and applies
     * the countdown strings sent from the background thread started in buttonGetCode.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // "0S" is the last countdown message, sent when the loop index equals the timeout; it
            // re-enables the button and restores its label and normal color, while each earlier
            // message only shows the remaining seconds.
            if (msg.obj.toString().equals("0S")) {
                buttonGetCode.setEnabled(true);
                buttonGetCode.setText(getString(R.string.get));
                buttonGetCode.setBackgroundColor(getResources().getColor(R.color
                        .get_sms_color_normal));
            } else {
                buttonGetCode.setText(msg.obj.toString());
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setContentView(R.layout.login_recover_passwod_by_sms);
        // initView writes into mobileDataNumber, so it runs only after the content view is set.
        setView();

        initView();
        initData();
    }

    /**
     * Asks for SMS_CHECK_CODE_TIMEOUT and overwrites getSMSTimeOut from the values in resultList;
     * if the request fails, the current value stays.
     */
    @Override
    public void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("codeList", "SMS_CHECK_CODE_TIMEOUT");
        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance",
                param, new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        hideWaitDialog();
                        Logger.json(response);
                        if (response != null) {
                            JsonArray jsonArr = new JsonParser().parse(response).
                                    getAsJsonObject().getAsJsonArray("resultList");
                            for (int i = 0; i < jsonArr.size(); i++) {
                                // Each resultList entry overwrites the timeout, so the last entry
                                // wins. A JSON null value becomes "", which, like any non-numeric
                                // value, keeps the current timeout.
                                try {
                                    getSMSTimeOut = Long.parseLong(jsonArr.get(i).getAsJsonObject().
                                            get("value").isJsonNull() ? "" :
                                            jsonArr.get(i).getAsJsonObject().
                                                    get("value").getAsString());
                                } catch (NumberFormatException e) {
                                    // keeps the current timeout
                                }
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
     * 得到验证码
     */
    @OnClick(R.id.button_get_code)
    public void buttonGetCode() {

        // The countdown thread is built on every click but started only in the success callback
        // below, so an empty number or a failed request never starts it.
        final Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With a timeout of 120 the loop sleeps one second per step and sends "119S",
                // "118S", and so on, ending with "0S" after 120 seconds.
                for (int i = 1; i <= getSMSTimeOut; i++) {
                    try {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.obj = (getSMSTimeOut - i) + "S";
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mobileNumber = mobileDataNumber.getText().toString().trim();
        if (!StringUtil.isEmpty(mobileNumber)) {
            // Disabling the button blocks a second tap while the request is in flight; onError
            // enables it again, and after a success the handler enables it only when the countdown
            // reaches "0S".
            buttonGetCode.setEnabled(false);

            Map<String, String> params = new HashMap<>();
            params.put("prefix", Constants.PREFIX);
            params.put("sdn", mobileNumber);
            showWaitDialog();
            RequestApi.getSMSCheckCode("Login.smsGet", params, new StringCallback() {

                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    Logger.i("bingo!get sms code");
                    // The code field and the login button are enabled only after a code has been
                    // sent; onError disables the code field again.
                    smsCodeEditText.setEnabled(true);
                    loginBtn.setEnabled(true);
                    errorTitle.setText(null);
                    buttonGetCode.setBackgroundColor(getResources().
                            getColor(R.color.home_fragment_window));
                    //倒计时业务
                    mThread.start();
                    BaseApplication.showToast(getString(R.string.get_sms_code_successful));
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    buttonGetCode.setEnabled(true);
                    smsCodeEditText.setEnabled(false);
                    AppContext.dealWithError(e);
                }
            });
        } else {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        }
    }

    /**
     * 获取验证码后登录
     */
    @OnClick(R.id.getSMSbtn)
    public void getSMSbtn() {
        // Checks the number first, then the code, and shows a toast for the first empty one; the
        // login is sent only when both are present.
        hideSoftInputFromWindow();
        mobileNumber = mobileDataNumber.getText().toString().trim();
        smsCode = smsCodeEditText.getText().toString();
        if (StringUtil.isEmpty(mobileNumber)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        } else if (StringUtil.isEmpty(smsCode)) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
        } else {
            // The button stays disabled through both the login and the profile request. It is
            // enabled again when the user parses as null, in either onError, or when the profile
            // call responds.
            loginBtn.setEnabled(false);

            Map<String, String> msisdnParams = new HashMap<>();
            msisdnParams.put("prefix", Constants.PREFIX);
            msisdnParams.put("sdn", mobileNumber);
            msisdnParams.put("SMSCheckCode", smsCode);
            msisdnParams.put("meid", DeviceInfo.getMeid());
            msisdnParams.put("os", "Android");
            msisdnParams.put("os_version", DeviceInfo.getOsVersion());
            msisdnParams.put("app_version", DeviceInfo.getAppVersionName());

            showWaitDialog();
            RequestApi.loginSubs("Login.smsloginBtn", msisdnParams, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    Logger.json(response);
                    Gson gson = new Gson();

                    // Gson returns null for an empty body; in that case the user stays on this
                    // screen with the login button enabled again.
                    User user = gson.fromJson(response, User.class);
                    if (user == null) {
                        loginBtn.setEnabled(true);
                        return;
                    }
                    // The trimmed number from the input is attached to the user before AppContext
                    // saves it.
                    user.setLoginNumber(mobileNumber);
                    AppContext.getInstance().saveUserInfo(user);
                    // Runs only after the user has been saved, because queryAccountProfile reads
                    // user.acctNbr from AppContext.
                    queryAccountProfile();
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    loginBtn.setEnabled(true);
                    AppContext.dealWithError(e);
                }
            });
        }
    }

    /**
     * Fetches the profile for the stored account number. When it parses, the account type is
     * stored under acctType and the main screen opens; a null profile is only logged and leaves
     * the user on this screen.
     */
    private void queryAccountProfile() {
        String acctNbr = String.valueOf(AppContext.getInstance().getProperty(
                "user.acctNbr"));

        HashMap<String, String> accountIdParams = new HashMap<>();
        RequestApi.queryAccountProfile("Login.smsAccountProfile", acctNbr, accountIdParams,
                new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        loginBtn.setEnabled(true);
                        hideWaitDialog();
                        Logger.json(response);
                        Gson gson = new Gson();
                        AccountProfile acctProfile = gson.fromJson(response,
                                AccountProfile.class);
                        if (null == acctProfile) {
                            Logger.d("AccountProfile is null!");
                            //登录失败
                        } else {
                            String acctType = acctProfile.getAcctType();
                            AppContext.set("acctType", acctType);

                            gotoMainActivity();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        loginBtn.setEnabled(true);
                        hideWaitDialog();
                        AppContext.dealWithError(e);
                    }
                });
    }

    /**
     * Finishes this activity so that Back does not return to the login form. It then sets the
     * logged-in state in two places, the AppContext instance field and the login key.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        AppContext.getInstance().login = true;
        AppContext.set("login", true);
    }

    /**
     * 返回上一个页面
     */
    @OnClick(R.id.cancel_action)
    public void cancel() {
        finish();
    }

    /*
    * 初始化手机号码
    */
    @Override
    public void initView() {
        // Prefills the number from the stored user.loginnumber property, so a returning user only
        // has to request and enter a code.
        String number = AppContext.getInstance().getProperty("user.loginnumber");
        mobileDataNumber.setText(number);
    }
}
