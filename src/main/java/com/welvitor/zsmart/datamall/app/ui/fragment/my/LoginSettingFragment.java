/*
 * Lets the user choose between automatic login and password login and saves the choice with the
 * Setting.ok request. initData shows the current mode from the stored autoLogin flag and checks
 * the matching radio button. Each radio click sets loginFlag ("1" or "0") and selectStr, and
 * enables OK only when the choice differs from originStr. On success the local flag is updated,
 * the saved password is removed for password login, and originStr catches up so OK is disabled
 * again.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;

import okhttp3.Request;

/**
 * 登录设置
 * 
 */
public class LoginSettingFragment extends BaseFragment {

	@InjectView(R.id.btn_ok)
	Button btnOk;
	@InjectView(R.id.current_login_option)
	TextView currentLoginOption;
	@InjectView(R.id.auto_login)
	RadioButton autoLogin;
	@InjectView(R.id.pwd_login)
	RadioButton pwdLogin;

	private Context mContext;

	@InjectView(R.id.main_toobar_title)
	TextView title;
	/**
	 * originStr is the label of the saved mode, selectStr the label last chosen; selectStr stays
	 * empty until a radio button is clicked.
	 */
	private String originStr = "";
	private String selectStr = "";
	/**
	 * Set when the fragment is constructed from the stored flag, which defaults to true, so it
	 * matches the saved mode until a radio click changes it.
	 */
	private String loginFlag = AppContext.get("autoLogin", true) ? "1" : "0";

	// 标记，当第一次进这个fragment的时候再去实例化它
	private View rootView;

	public static LoginSettingFragment newInstance() {
		Bundle args = new Bundle();
		LoginSettingFragment fragment = new LoginSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_login_setting_fragment,
					container, false);
			ButterKnife.inject(this, rootView);
			title.setText(R.string.settings);
			initData();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	// 显示当前登录方式并选中对应选项
	public void initData() {

		// With no stored value, auto login is assumed.
		originStr = AppContext.get("autoLogin", true) ? getString(R.string.my_login_setting_auto_login)
				: getString(R.string.my_login_setting_password_login);
		currentLoginOption.setText(originStr);
		if (AppContext.get("autoLogin", true)) {
			autoLogin.setChecked(true);
		} else {
			pwdLogin.setChecked(true);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields, which is why the success callback can find currentLoginOption
		// null.
		ButterKnife.reset(this);
	}

	@OnClick({ R.id.btn_cancel, R.id.home_linked_switch_btn,
			R.id.auto_login, R.id.pwd_login,
			R.id.home_open_drawer, R.id.btn_ok })
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_cancel:
			_mActivity.onBackPressed();
			break;
		case R.id.home_open_drawer:
			MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
			break;
		case R.id.home_linked_switch_btn:
			setLogoOnClickListener();
			break;
		// 自动登录
		case R.id.auto_login:
			loginFlag = "1";
			selectStr = getString(R.string.my_login_setting_auto_login);
			// If the saved mode is auto, clicking auto gives equal labels and disables OK, while
			// clicking password login enables it.
			btnOk.setEnabled(originStr.equals(selectStr) ? false : true);
			break;
		// 密码登录
		case R.id.pwd_login:
			loginFlag = "0";
			selectStr = getString(R.string.my_login_setting_password_login);
			btnOk.setEnabled(originStr.equals(selectStr) ? false : true);
			break;
		// 完成
		case R.id.btn_ok:
			// The payload is a one-element array such as [{"code":"loginFlag","value":"0"}].
			JsonArray jsonArr = new JsonArray();
			JsonObject jo = new JsonObject();
			jo.addProperty("code", "loginFlag");
			jo.addProperty("value", loginFlag);
			jsonArr.add(jo);
			// 请求参数
			BoLite paramBo = new BoLite();
			paramBo.set("prefix", Constants.PREFIX);
			paramBo.set("sdn", AppContext.getInstance().getProperty(
					"user.loginnumber"));
			paramBo.set("settings", jsonArr);
			showWaitDialog();
			RequestApi.userPreferenceSetting("Setting.ok",
					paramBo, new StringCallback() {
						@Override
						public void onResponse(String response) {
							hideWaitDialog();
							BaseApplication.showToast("Setting update" + " "
									+ "Successfully");

							// 设置是否自动登录
							if (selectStr
									.equals(mContext.getString(R.string.my_login_setting_auto_login))) {
								AppContext.set("autoLogin", true);
							} else {
								AppContext.set("autoLogin", false);
								AppContext.getInstance().removeProperty(
										"user.password");
							}
							// The screen was left before the reply came.
							if (currentLoginOption == null) {
								return;
							}
							// Making the chosen label the new original disables OK until a
							// different option is picked.
							currentLoginOption.setText(selectStr);
							originStr = selectStr;
							btnOk.setEnabled(false);
						}

						@Override
						public void onError(Request request, Exception e) {
							BaseApplication.showToast("Setting update" + " "
									+ "failed");
							hideWaitDialog();
							AppContext.dealWithError(e);
							// When tokenfailed is set, login is cleared and the user is sent to
							// the login screen.
							if (AppContext.get("tokenfailed", false)) {
								AppContext.set("login", false);
								// 跳转到登录页面
								_mActivity.startActivity(new Intent(mContext,LoginActivity.class));
								_mActivity.finish();
							 }
						}
					});
			break;
		}
	}
}
