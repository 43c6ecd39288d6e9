/*
 * Lets the user point the app at another backend. The field shows the saved host:port or the
 * built-in one, and the button saves the new value and returns to the login screen.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

/**
 * Sets the server (host:port) the app's requests go to, then returns to the login screen.
 */
public class ConnectServerActivity extends LoginBaseActivity {
    private EditText hostPort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_server);
        initView();
        initData();
    }

    @Override
    public void initView() {
        hostPort = (EditText) findViewById(R.id.host_port);
        findViewById(R.id.connect_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        hostPort.setText(AppContext.get("cust_host_port", HostConfig.HOST_PORT));
    }

    @Override
    public void onClick(View v) {
        // Only the connect button has this listener, so the view is not checked; a blank entry is
        // ignored and nothing changes.
        String value = hostPort.getText().toString().trim();
        if (StringUtil.isEmpty(value)) {
            return;
        }
        // The value is both saved, for later launches, and written into HostConfig, so requests
        // built in this process use it at once.
        AppContext.set("cust_host_port", value);
        HostConfig.HOST_PORT = value;
        HostConfig.URL = HostConfig.HTTPS + value + HostConfig.SERVER_CONTEXT;
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
