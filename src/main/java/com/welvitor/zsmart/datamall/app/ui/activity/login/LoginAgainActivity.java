/*
 * Re-login screen: it fills in the number passed as "logoutnumber" and, when autoLogin is set, the
 * stored password after SecurityUtil.dESDecrypt. Logging in calls loginSubs with the encrypted
 * password, then saves the user. If the number differs from the last one, it starts getMSISDN for
 * the auto-login flag; queryAccountProfile is started at the same time, and its result stores the
 * account type and opens MainActivity. The login button stays disabled from submit until the
 * profile result, an empty login response or an error. A connectivity receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.LoginRegisterInfo;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 用户登录失效后跳转的页面
 * 
 */
public class LoginAgainActivity extends LoginBaseActivity
{
    @InjectView(R.id.mobile_number) EditText mobileNumber; // 手机号
    @InjectView(R.id.password) EditText password; // 密码
    @InjectView(R.id.login_btn) Button loginBtn; // 登录按钮
    @InjectView(R.id.recover_password) TextView recoverPassword; // 找回密码

    private String userPassword;
    private String acctName;
    private String encryptPassword;
    private String subsId;
    /**
     * Rebuilt on every login attempt.
     */
    private Map<String, String> msisdnParams;

    // 网络状态变化监听
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        private static final String TAG = "\u6211\u662fLoginAgain\u5440!";
        public static final String TAG1 = "\u6211\u662fLoginAgain\u5440!";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Hands each connectivity broadcast, with this activity and both tag values, to
            // DealWithNetworkChange.
            DealWithNetworkChange.deal(context, intent, LoginAgainActivity.this, TAG, TAG1);
        }
    };

    @Override
    public void onDestroy()
    {
        // Pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		setContentView(R.layout.login_again);
		ButterKnife.inject(this);

		String numberFromLogout = getIntent().getStringExtra("logoutnumber");
		// Only when opened with a number: pending dialogs are cleared and the number is filled in.
		if(!StringUtil.isEmpty(numberFromLogout)) {
			AppContext.alertDialogList.clear();
			mobileNumber.setText(numberFromLogout);
			if(AppContext.get("autoLogin", false)) {
				// The stored password is kept encrypted and is decrypted only to fill the field.
				password.setText(SecurityUtil.dESDecrypt(AppContext.getInstance().getProperty("user.password")));
			}
		}
		initData();
	}

	@Override
    public void initView()
    {

    }

    @Override
    public void initData()
    {

    }

    @OnClick({R.id.login_btn, R.id.recover_password, R.id.change_acct}) @Override public void onClick(View view)
    {
        switch (view.getId())
        {
            // 点击登录
            case R.id.login_btn:
            	// Hides the keyboard and clears pending dialogs; login hides the keyboard again on
            	// its own.
            	hideSoftInputFromWindow();
            	AppContext.alertDialogList.clear();
                login();
                break;
            // 找回密码
            case R.id.recover_password:
                Intent intent = new Intent();
                // Passes the typed number under the same "logoutnumber" key this screen reads.
                intent.putExtra("logoutnumber", mobileNumber.getText().toString());
                intent.setClass(this, RecoverPasswordActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.change_acct:
            	// Switching account opens the full login screen and closes this one.
            	Intent intent_changeacct = new Intent(LoginAgainActivity.this, LoginActivity.class);
				startActivity(intent_changeacct);
				finish();
				break;
            default:
                break;
        }
    }
    
    private void login()
    {
    	hideSoftInputFromWindow();
		// Both values are trimmed; the account is checked before the password, so each attempt
		// shows at most one toast.
		userPassword = password.getText().toString().trim();
		acctName = mobileNumber.getText().toString().trim();
		if (StringUtil.isEmpty(acctName))
		{
			BaseApplication.showToast(getString(R.string.please_enter_your_account));
			return;
		}
		else if (StringUtil.isEmpty(userPassword))
		{
			BaseApplication.showToast(getString(R.string.please_enter_your_password));
			return;
		}
		// Only the encrypted password is sent and later stored.
		encryptPassword = SecurityUtil.dESEncrypt(userPassword);
    	msisdnParams = new HashMap<String, String>();
		msisdnParams.put("prefix", Constants.PREFIX);
		msisdnParams.put("sdn", acctName);
        msisdnParams.put("pwd", encryptPassword);
        msisdnParams.put("meid", DeviceInfo.getMeid());
        msisdnParams.put("os", "Android");
        msisdnParams.put("os_version", DeviceInfo.getOsVersion());
        msisdnParams.put("app_version", DeviceInfo.getAppVersionName());
        // Disabled so the user cannot submit again while the request chain runs.
        loginBtn.setEnabled(false);
        showWaitDialog();
        RequestApi.loginSubs("Loginout.loginBtn", msisdnParams, new StringCallback()
        {
            @Override public void onResponse(String response)
            {

                // An empty response re-enables the button, hides the dialog and saves nothing.
                if (StringUtil.isEmpty(response))
                {
                    Logger.d("Login response is null!");
                    loginBtn.setEnabled(true);
                    hideWaitDialog();
                    return;
                }
                else
                {
                    Gson gson = new Gson();
                    User user = gson.fromJson(response, User.class);
                    // The number and the encrypted password come from this screen, not from the
                    // response.
                    user.setLoginNumber(acctName);
                    user.setUserPassword(encryptPassword);
                    // Read before saveUserInfo so the comparison below sees the previous number.
                    String lastNumber = AppContext.getInstance().getProperty("user.loginnumber");
                    //保存用户信息到share preference
                    AppContext.getInstance().saveUserInfo(user);

                    //获取自动登录信息
					if(!user.getLoginNumber().equals(lastNumber)){
						// A changed number is stored first, then the auto-login info is fetched;
						// that request runs alongside queryAccountProfile, not before it.
						AppContext.getInstance().setProperty("user.loginnumber",user.getLoginNumber());
						getAutoRememberInfo();
					}

                    // Set on every login, together with the encrypted password, so both properties
                    // match this login.
                    AppContext.getInstance().setProperty("user.loginnumber",user.getLoginNumber());
					AppContext.getInstance().setProperty("user.password",user.getUserPassword());
					queryAccountProfile();
                }
            }

            @Override public void onError(Request request, Exception e)
            {
            	loginBtn.setEnabled(true);
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }

    private void getAutoRememberInfo(){
		Map<String, String> getMSISDNParams = new HashMap<String, String>();
		RequestApi.getMSISDN("Login.getMSISDN", getMSISDNParams, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
				hideWaitDialog();
				AppContext.dealWithError(e);
            }

            @Override
            public void onResponse(String response) {
				if (!StringUtil.isEmpty(response)) {
					Logger.d("4.1.9 \u83b7\u53d6\u81ea\u52a8\u767b\u5f55\u4fe1\u606f");
					Logger.json(response);
					Gson gson = new Gson();
					LoginRegisterInfo registerInfo = gson.fromJson(response, LoginRegisterInfo.class);
					// Acts only when register is "1": autoLogin becomes true only when loginFlag
					// is "1", and a loginFlag of "0" also hides the wait dialog.
					if (registerInfo.getRegister().equals("1")) {
						AppContext.set("autoLogin",registerInfo.getLoginFlag().equals("1"));
						if(registerInfo.getLoginFlag().equals("0")) {
							hideWaitDialog();
						}
					}
				}
            }
        });
	}

    private void queryAccountProfile(){
		// String.valueOf gives "null" when the property is missing.
		String acctNbr = String.valueOf(AppContext.getInstance().getProperty("user.acctNbr"));
        HashMap<String, String> accountIdParams = new HashMap<>();
		RequestApi.queryAccountProfile("Loginout.accountProfile",acctNbr,accountIdParams, new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
                loginBtn.setEnabled(true);
				hideWaitDialog();
				AppContext.dealWithError(e);
			}

			@Override
			public void onResponse(String response) {
                // The button and dialog are reset before parsing, so a null profile leaves the
                // user on this screen with the button enabled.
                loginBtn.setEnabled(true);
				hideWaitDialog();
				Logger.json(response);
				Gson gson = new Gson();
				AccountProfile acctProfile = gson.fromJson(response, AccountProfile.class);
				if (acctProfile == null)
				{
					Logger.d("AccountProfile is null!");
					return;
				} else {
					String acctType = acctProfile.getAcctType();
					// Saves the account type, then opens the main screen.
					AppContext.set("acctType", acctType);
					gotoMainActivity();
				}
			}
		});
	}

    private void gotoMainActivity(){

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		// Login is marked in memory and in the stored settings after this screen closes.
		AppContext.getInstance().login = true;
		AppContext.set("login", true);

	}
}
