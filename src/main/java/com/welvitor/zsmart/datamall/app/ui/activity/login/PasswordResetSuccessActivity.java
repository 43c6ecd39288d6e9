/*
 * Shows the password-reset confirmation and sends the user back to the login screen. onCreate
 * reads the account number from the 'resetNumber' extra, and backToLogin passes it on under the
 * same key to LoginActivity before finishing. A network-change receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;

public class PasswordResetSuccessActivity extends LoginBaseActivity{

    private String accountNumber;

    @InjectView(R.id.Back_to_Log_in_Screen)
    Button backToLogin;
    
    /**
     * Hands connectivity changes to DealWithNetworkChange with this activity and its two tags.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        private final static String TAG = "\u91CD\u7F6E\u5BC6\u7801\u6210\u529F\u5440";
        public final static String TAG1 = "\u91CD\u7F6E\u5BC6\u7801\u6210\u529F\u5440";

        @Override
        public void onReceive(Context context, Intent intent) {
            DealWithNetworkChange.deal(context, intent, PasswordResetSuccessActivity.this, TAG, TAG1);
        }
    };
    
	@Override
	public void onDestroy(){
		unregisterReceiver(mReceiver);		
		super.onDestroy();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setContentView(R.layout.login_recover_passwod_reset_successful);
        setView();
        // Null when the launching intent carried no 'resetNumber' extra; the value is passed on
        // unchanged.
        accountNumber = getIntent().getStringExtra("resetNumber");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.Back_to_Log_in_Screen)
    public void backToLogin() {
        Intent intent = new Intent();
        intent.putExtra("resetNumber", accountNumber);
        intent.setClass(PasswordResetSuccessActivity.this, LoginActivity.class);
        startActivity(intent);
        // finish drops this screen, so back navigation from the login screen does not return here.
        finish();
    }
}
