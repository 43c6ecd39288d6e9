/*
 * Binds the login screen's views to the LoginActivity fields and wires up their clicks. inject
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target. For seven of the views it also attaches a listener that forwards to the target's
 * single onClick. reset nulls the same thirteen fields. inject must run before the activity reads
 * any of these fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * The single view variable is reused for every lookup. findRequiredView fails with the given
   * description if the id is missing from the layout, so removing any of these ids from the layout
   * breaks injection rather than leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id is accountName but the field is mobileNumber, so both must be kept in step
    // when either is renamed.
    view = finder.findRequiredView(source, R.id.accountName, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.accountName, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn_Mobile' and method 'onClick'");
    target.loginBtn_Mobile = finder.castView(view, R.id.login_btn, "field 'loginBtn_Mobile'");
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener here forwards to the
    // same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_remind_me, "field 'remindMe'");
    target.remindMe = finder.castView(view, R.id.checkbox_remind_me, "field 'remindMe'");
    view = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotPwd' and method 'onClick'");
    target.forgotPwd = finder.castView(view, R.id.forgot_password, "field 'forgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_code_login, "field 'smsCodeLogin' and method 'onClick'");
    target.smsCodeLogin = finder.castView(view, R.id.sms_code_login, "field 'smsCodeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The container, banner image and radio group are only bound and get no click listener.
    view = finder.findRequiredView(source, R.id.pwd_mobile_login_linear, "field 'pwd_mobile_login_linear'");
    target.pwd_mobile_login_linear = finder.castView(view, R.id.pwd_mobile_login_linear, "field 'pwd_mobile_login_linear'");
    view = finder.findRequiredView(source, R.id.cust_host_port, "field 'cust_host_port' and method 'onClick'");
    target.cust_host_port = finder.castView(view, R.id.cust_host_port, "field 'cust_host_port'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_advertise, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.login_advertise, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.english_language_text, "field 'englishLanguageText' and method 'onClick'");
    target.englishLanguageText = finder.castView(view, R.id.english_language_text, "field 'englishLanguageText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mpt_language_text, "field 'mptLanguageText' and method 'onClick'");
    target.mptLanguageText = finder.castView(view, R.id.mpt_language_text, "field 'mptLanguageText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg, "field 'radioGroup'");
  }

  /**
   * Clears only the field references. The click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mobileNumber = null;
    target.password = null;
    target.loginBtn_Mobile = null;
    target.remindMe = null;
    target.forgotPwd = null;
    target.smsCodeLogin = null;
    target.register = null;
    target.pwd_mobile_login_linear = null;
    target.cust_host_port = null;
    target.imageView = null;
    target.englishLanguageText = null;
    target.mptLanguageText = null;
    target.radioGroup = null;
  }
}
