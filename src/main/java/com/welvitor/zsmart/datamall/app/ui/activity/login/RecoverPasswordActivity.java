/*
 * Resets a password using an SMS check code. onCreate registers a connectivity receiver, which
 * onDestroy unregisters, and prefills the mobile number. It then fetches the SMS countdown length
 * from the server. getCode requests a code and, on success, starts a thread that posts one
 * countdown string per second to mHandler, which updates the button and re-enables it at "0S".
 * loginIn sends the number, code, meid and prefix, and on success opens
 * PasswordResetSuccessActivity. cancel finishes the screen and, when a "logoutnumber" extra was
 * passed in, first opens LoginAgainActivity.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 密码重置
 */
public class RecoverPasswordActivity extends LoginBaseActivity {

    @InjectView(R.id.recover_mobile_number)
    EditText mobile_number;
    @InjectView(R.id.button_get_code)
    TextView getCode;
    @InjectView(R.id.recover_submit)
    Button submitBtn;
    @InjectView(R.id.sms_code)
    EditText smsCodeEdit;

    /**
     * Read from the input field in both getCode and loginIn; loginIn's success callback reads it
     * again to pass it to the next screen.
     */
    private String mobileNumber;
    private String smsCode;
    /**
     * Replaced in onCreate by the "logoutnumber" extra; when this value is non-empty, onCreate and
     * cancel take different paths.
     */
    private String numberFromLoginAgain = "";
    /**
     * Length of the countdown in seconds, and the number of ticks the countdown thread runs; it
     * stays 120 unless initData parses a server value.
     */
    private long getSMSTimeOut = 120;
    // 倒计时结束("0S")时恢复获取验证码按钮
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages carry strings such as "119S"; the thread's last message is "0S", sent when
            // i equals getSMSTimeOut, which ends the countdown.
            if (msg.obj.toString().equals("0S")) {
                getCode.setEnabled(true);
                getCode.setText("GET");
                // Restores the normal colour, undoing the colour set when the code request
                // succeeded.
                getCode.setBackgroundColor(getResources().getColor(R.color.get_sms_color_normal));
            } else {
                getCode.setText(msg.obj.toString());
            }
        }

    };
    /**
     * Each connectivity broadcast goes to DealWithNetworkChange together with this activity and
     * both tags.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private static final String TAG = "我是忘记密码呀";
        public static final String TAG1 = "我是忘记密码呀";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetworkChange.deal(context, intent, RecoverPasswordActivity.this, TAG, TAG1); //处理 程序通用广播
        }

    };


    //注销广播
    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else in onCreate, so onDestroy can always unregister it.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setContentView(R.layout.login_recover_passwod_reset);
        setView();
        // The timeout request is asynchronous; a tap on getCode before it answers counts down the
        // default 120 seconds.
        initData();

        // The stored login number is shown first and is overwritten by the extra when that is
        // non-empty.
        mobile_number.setText(AppContext.getInstance().getProperty("user.loginnumber"));
        numberFromLoginAgain = getIntent().getStringExtra("logoutnumber");
        if (!StringUtil.isEmpty(numberFromLoginAgain)) {//来自于 点击了确定的按钮
            AppContext.alertDialogList.clear();
            mobile_number.setText(numberFromLoginAgain);
        }

    }

    //根据 SMS_CHECK_CODE_TIMEOUT 的值 倒计时
    @Override
    public void initData() {
        // Only the SMS_CHECK_CODE_TIMEOUT code is requested.
        Map<String, String> param = new HashMap<String, String>();
        param.put("codeList", "SMS_CHECK_CODE_TIMEOUT");

        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance", param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.json(response);
                if (response != null) {
                    // Every entry in resultList is parsed, and the last parsable value wins; for
                    // values "60" then "abc" the timeout becomes 60.
                    JsonArray jsonArr = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("resultList");
                    for (int i = 0; i < jsonArr.size(); i++) {
                        // A JSON null value becomes "", which, like any non-numeric value,
                        // keeps the current timeout.
                        try {
                            getSMSTimeOut = Long.parseLong(
                                    jsonArr.get(i).getAsJsonObject().get("value").isJsonNull() == true ? "" :
                                            jsonArr.get(i).getAsJsonObject().get("value").getAsString());
                        } catch (NumberFormatException e) {
                            // keeps the current timeout
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                // On error getSMSTimeOut keeps its current value.
                AppContext.dealWithError(e);
            }
        });
    }

    @OnClick(R.id.button_get_code)
    public void getCode() {
        // A new thread is built on each click but started only from the success callback, so a
        // failed request never starts a countdown.
        final Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= getSMSTimeOut; i++) {
                    try {
                        // Sleeping before each message means that with a 120-second timeout "119S"
                        // appears after one second and "0S" after 120.
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.obj = getSMSTimeOut - i + "S";
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        // An interrupted sleep is only printed; the loop goes on to the next tick.
                        e.printStackTrace();
                    }
                }
            }
        });

        mobileNumber = mobile_number.getText().toString().trim();
        if (!StringUtil.isEmpty(mobileNumber)) {
            // Disabled before the request so further taps do nothing; the error callback or the
            // "0S" message re-enables it.
            getCode.setEnabled(false);

            Map<String, String> params = new HashMap<String, String>();
            // Constants.PREFIX is sent as the prefix here and again on submit, so both requests use
            // the same prefix.
            params.put("prefix", Constants.PREFIX);
            params.put("sdn", mobileNumber);

            showWaitDialog();
            RequestApi.getSMSCheckCode("Login.smsGet", params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    Logger.i("bingo!get sms code");
                    // The code field and submit button are enabled only after a code has been
                    // sent.
                    smsCodeEdit.setEnabled(true);
                    submitBtn.setEnabled(true);
                    getCode.setBackgroundColor(getResources().getColor(R.color.home_fragment_window));
                    // A Thread can be started once only; each click creates its own thread, so
                    // this call is safe to reach again.
                    mThread.start();
                    BaseApplication.showToast(getString(R.string.get_sms_code_successful));
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    // On failure the button is usable at once, because no countdown runs.
                    getCode.setEnabled(true);
                    smsCodeEdit.setEnabled(false);
                    AppContext.dealWithError(e);
                }
            });
        } else {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        }
    }

    @OnClick(R.id.recover_submit)
    public void loginIn() {
        // The alert dialog list is cleared on every submit, even when validation then fails.
        AppContext.alertDialogList.clear();
        mobileNumber = mobile_number.getText().toString().trim();
        smsCode = smsCodeEdit.getText().toString().trim();

        // The number is checked before the code, so an empty number is reported first.
        if (StringUtil.isEmpty(mobileNumber)) {
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        } else if (StringUtil.isEmpty(smsCode)) {
            BaseApplication.showToast(getString(R.string.please_enter_sms_code));
        } else {
            // Disabled while the request runs and re-enabled in both callbacks.
            submitBtn.setEnabled(false);
            Map<String, String> recoverParam = new HashMap<String, String>();
            recoverParam.put("meid", DeviceInfo.getMeid());
            recoverParam.put("prefix", Constants.PREFIX);
            recoverParam.put("sdn", mobileNumber);
            recoverParam.put("SMSCheckCode", smsCode);//手机验证码

            showWaitDialog();
            RequestApi.recoverPwd("Login.forgetSubmit", recoverParam, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    submitBtn.setEnabled(true);
                    Logger.i(response);
                    BaseApplication.showToast("Recover password successfully");

                    Intent mIntent = new Intent();
                    // The trimmed number goes to the success screen as "resetNumber"; finish then
                    // removes this screen from the back stack.
                    mIntent.putExtra("resetNumber", mobileNumber);
                    mIntent.setClass(RecoverPasswordActivity.this, PasswordResetSuccessActivity.class);
                    startActivity(mIntent);
                    finish();
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    submitBtn.setEnabled(true);
                    AppContext.dealWithError(e);
                }
            });
        }
    }

    @OnClick(R.id.cancel_action)
    public void cancel() {
        // The stored login number is passed on, not numberFromLoginAgain itself.
        if (!StringUtil.isEmpty(numberFromLoginAgain)) {//来自于点击了确定
            Intent intent = new Intent();
            intent.putExtra("logoutnumber", AppContext.getInstance().getProperty("user.loginnumber"));
            intent.setClass(this, LoginAgainActivity.class);
            startActivity(intent);
        }
        // Runs in both branches, so cancel always closes this screen.
        finish();
    }
}
