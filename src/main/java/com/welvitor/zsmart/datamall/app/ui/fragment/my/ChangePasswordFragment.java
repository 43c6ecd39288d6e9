/*
 * Collects the old, new and confirmation passwords, checks them in a fixed order, and sends the
 * old and new ones DES-encrypted as the ChangePassword.update request. onClick stores the trimmed
 * inputs in fields and calls checkPassword, which either marks the failing boxes with the error
 * frame or sends the request. The save button stays disabled until the callback returns. On
 * success the stored password is removed, remind_me is cleared and the user goes to the login
 * screen; on an error with a failed token, login is cleared and the same redirect happens.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 修改登录密码
 */
public class ChangePasswordFragment extends BaseFragment {

	/**
	 * Trimmed input copied by onClick and read by checkPassword; it is refilled on every save
	 * click.
	 */
	private String oldPwd;
	private String newPwd;
	private String confirmPwd;
	/**
	 * DES-encrypted forms, set only once all checks pass.
	 */
	private String desEnOldPassword;
	private String desEnNewPassword;
	private String desEnConfirmPassword;
	/**
	 * Rebuilt as a new map on every submission that passes the checks.
	 */
	private Map<String, String> sdnChangePasswordParams;
	private Context mContext;

	
	// 旧密码
	@InjectView(R.id.oldpassword)
    EditText oldPassword;
	// 新密码
	@InjectView(R.id.newpassword)
    EditText newPassword;
	// 确认密码
	@InjectView(R.id.confirmpassword)
	EditText confirmPassword;
	// 密码错误提示
	@InjectView(R.id.password_wrong_reminder)
	TextView passwordWrongReminder;
	// 保存新密码
	@InjectView(R.id.savenewpassword)
	Button saveNewPwd;
	@InjectView(R.id.main_toobar_title)
	TextView actionBartitle;
	

	// 标记，当第一次进这个fragment的时候再去实例化它
	private View rootView;

	/**
	 * Arguments are an empty bundle; the fragment takes no parameters.
	 */
	public static ChangePasswordFragment newInstance() {
		Bundle args = new Bundle();
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The view is inflated only once per fragment instance and reused when the view is created
	 * again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		// Only the first call inflates, binds and sets the toolbar title.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.change_password, container,
					false);
			ButterKnife.inject(this, rootView);
			actionBartitle.setText(R.string.change_password);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Binds again on every call so the fields point at the cached views.
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@OnClick({ R.id.savenewpassword, R.id.home_open_drawer,
			R.id.home_linked_switch_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		// 保存新密码
		case R.id.savenewpassword:
			// 恢复输入框原背景颜色
			oldPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			confirmPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			// Trimming means "  abc  " becomes "abc", and input of only spaces becomes empty and
			// fails the empty check below.
			oldPwd = oldPassword.getText().toString().trim();
			newPwd = newPassword.getText().toString().trim();
			confirmPwd = confirmPassword.getText().toString().trim();
			// 安全性检查
			checkPassword();
			break;
		// 菜单
		case R.id.home_open_drawer:
			// Opens the navigation drawer held in static fields of MainActivity.
			MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
			break;
		case R.id.home_linked_switch_btn:
			setLogoOnClickListener();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and only the first failure is reported; with an empty old password and
	 * mismatched new ones, only the old-password toast appears.
	 */
	private void checkPassword() {

		if (StringUtil.isEmpty(oldPwd)) {
			BaseApplication
					.showToast(getString(R.string.please_enter_your_old_password));
			oldPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else if (StringUtil.isEmpty(newPwd)) {
			BaseApplication
					.showToast(getString(R.string.please_enter_your_new_password));
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else if (StringUtil.isEmpty(confirmPwd)) {
			BaseApplication
					.showToast(getString(R.string.please_enter_your_confirm_password));
			confirmPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else if (newPwd.equals(confirmPwd) == false) {
			BaseApplication
					.showToast(getString(R.string.the_new_password_is_not_consistent));
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
			confirmPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else if (!StringUtil.isPassWord(newPwd)
				|| !StringUtil.isPassWord(confirmPwd)) {
			passwordWrongReminder.setText(R.string.password_length_wrong_tip);
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
			confirmPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else if (oldPwd.equals(newPwd)) {
			BaseApplication
					.showToast(getString(R.string.the_new_password_and_old_password_cannot_be_the_same));
			oldPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edittext_wrong_reminder));
		} else {
			// DES加密密码
			desEnOldPassword = SecurityUtil.dESEncrypt(oldPwd);
			desEnNewPassword = SecurityUtil.dESEncrypt(newPwd);
			desEnConfirmPassword = SecurityUtil.dESEncrypt(confirmPwd);
			sdnChangePasswordParams = new HashMap<String, String>();
			// The account is identified by the stored login number plus the fixed prefix.
			sdnChangePasswordParams.put("prefix", Constants.PREFIX);
			sdnChangePasswordParams.put("sdn", AppContext.getInstance()
					.getProperty("user.loginnumber"));
			sdnChangePasswordParams.put("userPwd", desEnOldPassword);
			sdnChangePasswordParams.put("newUserPwd", desEnNewPassword);
			// 点击保存按钮后，设置为不可再次点击，恢复输入框原背景颜色
			saveNewPwd.setEnabled(false);
			oldPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			newPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			confirmPassword.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_edittext_frame));
			showWaitDialog();
			RequestApi.ChangePwd("ChangePassword.update",
					sdnChangePasswordParams, new StringCallback() {

						@Override
						public void onResponse(String response) {
							// Dialog and button are restored before leaving for the login screen.
							hideWaitDialog();
							saveNewPwd.setEnabled(true);
							BaseApplication
									.showToast(getString(R.string.modify_the_password_successfully));
							// 删除记住的密码
							AppContext.getInstance().removeProperty(
									"user.password");
							// 是否记住我的密码复选框由选中变为未选中
							AppContext.set("remind_me", false);
							// 跳转到登录页面
							startActivity(new Intent(mContext, LoginActivity.class));
							_mActivity.finish();
						}

						@Override
						public void onError(Request request, Exception e) {
							// The old-password box is marked on any error, whatever its cause.
							oldPassword
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.edittext_wrong_reminder));
							hideWaitDialog();
							saveNewPwd.setEnabled(true);
							
							// The tokenfailed flag is read after dealWithError has handled the
							// exception; when set, the user must log in again.
							AppContext.dealWithError(e);
							if (AppContext.get("tokenfailed", false)) {
								AppContext.set("login", false);
								// 跳转到登录页面
								startActivity(new Intent(mContext, LoginActivity.class));
								getActivity().finish();
							}
					
						}
					});
		}
	}

}
