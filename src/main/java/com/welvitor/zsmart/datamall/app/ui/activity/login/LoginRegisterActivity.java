/*
 * Lets a user sign up with a mobile number, an SMS check code and a password typed twice. On
 * creation it disables the register button, attaches text watchers and fetches the SMS code
 * timeout from the server. Requesting a code starts a background countdown thread that posts the
 * remaining seconds to a Handler, which relabels the get-code button and re-enables it at zero.
 * The watchers share the pwdFirstNote flag and enable the register button once the passwords
 * match, are 6 to 8 characters long and a code is entered. A successful sign-up opens
 * LoginActivity and closes this screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LoginRegisterActivity extends LoginBaseActivity {
    @InjectView(R.id.login_register_mobile_number)
    EditText loginRegisterMobileNumber;
    @InjectView(R.id.login_register_password)
    EditText loginRegisterPassword;
    @InjectView(R.id.login_register_repeat_password)
    EditText loginRegisterRepeatPassword;
    @InjectView(R.id.title)
    TextView title;
    //验证码
    @InjectView(R.id.code)
    EditText smsCodeEditText;
    //获取验证码button
    @InjectView(R.id.button_get_code)
    TextView buttonGetCode;
    //注册
    @InjectView(R.id.register_button)
    Button registerBtn;
    @InjectView(R.id.cancel_action)
    TextView cancel;

    /**
     * Set by buttonGetCode and reused by onClick, so the number sent at sign-up is the one the
     * code was requested for, not the field's later text.
     */
    private String mobileNumber;
    private String smsCode;
    /**
     * Shared by both watchers: true means the next validation failure may toast. It is set false
     * after toasting, so repeated keystrokes show the message once until a passing check resets
     * it.
     */
    private boolean pwdFirstNote = true;
    /**
     * Countdown length in seconds for the get-code button; stays 120 unless initData parses a
     * server value.
     */
    private long getSMSTimeOut = 120;

    /**
     * Forwards connectivity changes to DealWithNetworkChange along with this activity and its two
     * tags; registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        private static final String TAG = "\u6211\u662F\u6CE8\u518C\u8D26\u53F7\u5440";
        public static final String TAG1 = "\u6211\u662F\u6CE8\u518C\u8D26\u53F7\u5440";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetworkChange.deal(context, intent, LoginRegisterActivity.this, TAG, TAG1);
        }
    };

	@Override
	public void onDestroy(){
		// Unregisters the receiver registered in onCreate; Android reports a leaked receiver if an
		// activity is destroyed while still registered.
		unregisterReceiver(mReceiver);		
		super.onDestroy();
	}
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The layout must be set before ButterKnife.inject, because injection looks up each
        // annotated view in it.
        setContentView(R.layout.login_register_activity);
        ButterKnife.inject(this);
        setView();
        // Starts disabled; only pwdRepeatTextWatcher enables it after validation.
        registerBtn.setEnabled(false);
        initView();
    }

    @Override
    public void initView() {
        // The repeat-password watcher is also attached to the code field, so typing a code re-runs
        // the match check and can enable the register button.
        loginRegisterPassword.addTextChangedListener(pwdTextWatcher);
        loginRegisterRepeatPassword.addTextChangedListener(pwdRepeatTextWatcher);
        smsCodeEditText.addTextChangedListener(pwdRepeatTextWatcher);

        initData();
    }

    @Override
    public void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("codeList", "SMS_CHECK_CODE_TIMEOUT");
        showWaitDialog();
        RequestApi.qrySystemParam("BalanceTransfer.qryTransferBalance", param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                Logger.json(response);
                if(null != response) {
                    // Expects a JSON object whose resultList array holds objects with a value
                    // field. Each usable value overwrites the timeout, so the last one parsed
                    // wins.
                    JsonArray jsonArr = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("resultList");
                    for(int i=0; i<jsonArr.size(); i++) {
                        // a null or non-numeric value keeps the current timeout
                        if (!jsonArr.get(i).getAsJsonObject().get("value").isJsonNull()) {
                            try {
                                getSMSTimeOut = Long.parseLong(jsonArr.get(i).getAsJsonObject().get("value").getAsString());
                            } catch (NumberFormatException e) {
                                // keeps the current timeout
                            }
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
     * 确认注册按钮处理
     */
    @OnClick(R.id.register_button)
    public void onClick() {
        // Resets both password frames to the normal grey style before checking, clearing any red
        // reminder left by the watchers.
        loginRegisterRepeatPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
        loginRegisterPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
        String password = loginRegisterPassword.getText().toString().trim();
        String repeatPassword = loginRegisterRepeatPassword.getText().toString().trim();
        // Compares trimmed text, so '123456 ' and '123456' count as equal here, whereas the
        // watchers compare untrimmed text.
        if (!password.equals(repeatPassword)) {
            BaseApplication.showToast("The password is not consistent");
        } else {
            Map<String, String> msisdnParams = new HashMap<>();
            msisdnParams.put("prefix", Constants.PREFIX);
            msisdnParams.put("sdn", mobileNumber);
            // Only the repeat password is sent, after passing it through SecurityUtil.dESEncrypt;
            // at this point it equals the first password.
            msisdnParams.put("pwd", SecurityUtil.dESEncrypt(repeatPassword));
            smsCode = smsCodeEditText.getText().toString();
            msisdnParams.put("smsCheckCode", smsCode);
            showWaitDialog();
            // Disabled while the request is in flight so it cannot be resubmitted. It is
            // re-enabled only on error, because success finishes the activity.
            registerBtn.setEnabled(false);
            //提交注册请求
            RequestApi.signUp("Login.signUp", msisdnParams, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    hideWaitDialog();
                    BaseApplication.showToast("Registration successful");
                    Intent intent = new Intent();
                    intent.setClass(LoginRegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Request request, Exception e) {
                    hideWaitDialog();
                    registerBtn.setEnabled(true);
                    AppContext.dealWithError(e);
                }
            });
        }
    }

    private TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the first password's length against 6 to 8 characters. For example, 5 or 9
            // characters paints the red frame, and it also toasts once while pwdFirstNote is true.
            if ((loginRegisterPassword.getText().length() < 6) || (loginRegisterPassword.getText().length() > 8)) {
                if (pwdFirstNote) {
                    BaseApplication.showToast("You must have 6 to 8 characters in your password");
                    pwdFirstNote = false;
                }
                loginRegisterPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
            } else {
                loginRegisterPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
                pwdFirstNote = true;
            }
        }
    };

    private TextWatcher pwdRepeatTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike pwdTextWatcher, this toast is not gated by pwdFirstNote, so each edit of the
            // repeat or code field while the first password is out of range shows it.
            if ((loginRegisterPassword.getText().length() < 6) || (loginRegisterPassword.getText().length() > 8)) {
                BaseApplication.showToast("You must have 6 to 8 characters in your password");
                loginRegisterPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
            }

            // A match clears the red frame and resets pwdFirstNote. The button is enabled only
            // when a code is present and the length rule also holds; for example, matching
            // 7-character passwords with code '1234' enable it.
            if (loginRegisterPassword.getText().toString().equals(loginRegisterRepeatPassword.getText().toString())) {
                loginRegisterRepeatPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_edittext_frame));
                pwdFirstNote = true;
                if (smsCodeEditText.getText().toString().length() > 0 && loginRegisterPassword.getText().length() >= 6
                        && loginRegisterPassword.getText().length() <= 8) {
                    // Nothing in this watcher disables the button again; it is disabled in
                    // onCreate and in onClick.
                    registerBtn.setEnabled(true);
                }
            } else {
                if (pwdFirstNote) {
                    BaseApplication.showToast("The password is not consistent");
                    pwdFirstNote = false;
                }
                loginRegisterRepeatPassword.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_wrong_reminder));
            }
        }
    };

    /**
     * Created on the main thread, so handleMessage runs there and may touch views, which the
     * countdown thread cannot do directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The countdown's last message is exactly '0S', which restores the button's label,
            // colour and clickability; every other message just shows the seconds left.
            if(msg.obj.toString().equals("0S")) {
                buttonGetCode.setEnabled(true);
                buttonGetCode.setText(getString(R.string.get));
                buttonGetCode.setBackgroundColor(getResources().getColor(R.color.get_sms_color_normal));
            } else {
                buttonGetCode.setText(msg.obj.toString());
            }
        }
    };

    @OnClick(R.id.button_get_code)
    public void buttonGetCode() {
        // Built on every click but started only after the code request succeeds, so a failed
        // request starts no countdown.
        final Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps a second before each message, so with the default 120 the labels run from
                // '119S' after one second down to '0S' after 120 seconds.
                for(int i=1; i<=getSMSTimeOut; i++) {
                    try {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.obj = getSMSTimeOut - i + "S";
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mobileNumber = loginRegisterMobileNumber.getText().toString().trim();
        if (!StringUtil.isEmpty(mobileNumber)) {
            // Disabled up front so it cannot be tapped again while the request runs. The error
            // path re-enables it; success leaves it disabled until the countdown reaches '0S'.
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
                    smsCodeEditText.setEnabled(true);
                    buttonGetCode.setBackgroundColor(getResources().getColor(R.color.home_fragment_window));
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
            // An empty number sends no request and leaves the button enabled.
            BaseApplication.showToast(getString(R.string.please_enter_your_account));
        }
    }


    /**
     * 取消请求
     */
    @OnClick(R.id.cancel_action)
    public void cancel() {
        finish();
    }
}
