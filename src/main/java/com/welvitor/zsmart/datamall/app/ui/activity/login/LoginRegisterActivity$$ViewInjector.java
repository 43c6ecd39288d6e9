/*
 * Binds LoginRegisterActivity's views and click handlers from its layout. inject looks up each
 * view by id, casts it to the field's declared type and stores it on the target, then attaches
 * click listeners that call the target's buttonGetCode, onClick and cancel methods. reset clears
 * the same fields afterwards. inject must run after the layout is set, because every lookup is
 * required.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoginRegisterActivity$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.activity.login.LoginRegisterActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_register_mobile_number, "field 'loginRegisterMobileNumber'");
    target.loginRegisterMobileNumber = finder.castView(view, R.id.login_register_mobile_number, "field 'loginRegisterMobileNumber'");
    view = finder.findRequiredView(source, R.id.login_register_password, "field 'loginRegisterPassword'");
    target.loginRegisterPassword = finder.castView(view, R.id.login_register_password, "field 'loginRegisterPassword'");
    view = finder.findRequiredView(source, R.id.login_register_repeat_password, "field 'loginRegisterRepeatPassword'");
    target.loginRegisterRepeatPassword = finder.castView(view, R.id.login_register_repeat_password, "field 'loginRegisterRepeatPassword'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.code, "field 'smsCodeEditText'");
    target.smsCodeEditText = finder.castView(view, R.id.code, "field 'smsCodeEditText'");
    view = finder.findRequiredView(source, R.id.button_get_code, "field 'buttonGetCode' and method 'buttonGetCode'");
    target.buttonGetCode = finder.castView(view, R.id.button_get_code, "field 'buttonGetCode'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a double
    // tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.buttonGetCode();
      }
    });
    // The register button's listener routes to onClick, the method that submits the sign-up
    // request.
    view = finder.findRequiredView(source, R.id.register_button, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.register_button, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel_action, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
  }

  /**
   * Nulls each field set by inject; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.loginRegisterMobileNumber = null;
    target.loginRegisterPassword = null;
    target.loginRegisterRepeatPassword = null;
    target.title = null;
    target.smsCodeEditText = null;
    target.buttonGetCode = null;
    target.registerBtn = null;
    target.cancel = null;
  }
}
