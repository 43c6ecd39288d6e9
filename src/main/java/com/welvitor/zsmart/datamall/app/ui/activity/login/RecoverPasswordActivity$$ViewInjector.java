/*
 * Attaches RecoverPasswordActivity's views and click handlers to a target instance. inject looks
 * up each view id through the Finder, casts it into the matching target field, and, where the view
 * is also a click target, sets a DebouncingOnClickListener that calls the named target method.
 * reset later clears only the view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class RecoverPasswordActivity$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.activity.login.RecoverPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recover_mobile_number, "field 'mobile_number'");
    target.mobile_number = finder.castView(view, R.id.recover_mobile_number, "field 'mobile_number'");
    // The button_get_code view is both stored as a field and used as a click target, so the
    // listener is set on the view that was just found.
    view = finder.findRequiredView(source, R.id.button_get_code, "field 'getCode' and method 'getCode'");
    target.getCode = finder.castView(view, R.id.button_get_code, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getCode(

        );
      }
    });
    // A click on the submit view runs loginIn, which starts the password-recovery request.
    view = finder.findRequiredView(source, R.id.recover_submit, "field 'submitBtn' and method 'loginIn'");
    target.submitBtn = finder.castView(view, R.id.recover_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loginIn(

        );
      }
    });
    view = finder.findRequiredView(source, R.id.sms_code, "field 'smsCodeEdit'");
    target.smsCodeEdit = finder.castView(view, R.id.sms_code, "field 'smsCodeEdit'");
    // cancel_action is bound only to a method and gets no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.cancel_action, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancel(

        );
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mobile_number = null;
    target.getCode = null;
    target.submitBtn = null;
    target.smsCodeEdit = null;
  }
}
