/*
 * Binds the login-again screen's fields and click handlers for ButterKnife. The number, password,
 * login and recover-password views become fields. The login, recover-password and change-account
 * views all send their clicks to the activity's single onClick, which must tell them apart by view
 * id.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the login-again screen's number, password and buttons to the layout.
 */
public class LoginAgainActivity$$ViewInjector<T extends LoginAgainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // DebouncingOnClickListener ignores a click that follows a handled one too quickly, which
    // keeps a double tap from sending two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recover_password, "field 'recoverPassword' and method 'onClick'");
    target.recoverPassword = finder.castView(view, R.id.recover_password, "field 'recoverPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The change-account view gets only a handler and no field, which is why reset does not clear
    // it.
    view = finder.findRequiredView(source, R.id.change_acct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    // reset clears the four bound fields so the activity stops holding the views.
    target.mobileNumber = null;
    target.password = null;
    target.loginBtn = null;
    target.recoverPassword = null;
  }
}
