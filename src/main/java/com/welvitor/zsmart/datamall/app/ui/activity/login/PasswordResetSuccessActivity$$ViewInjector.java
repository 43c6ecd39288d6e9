/*
 * Connects one layout button to PasswordResetSuccessActivity. inject looks the button up, stores
 * it in backToLogin and routes its clicks to backToLogin(). reset drops the stored reference
 * again.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the reset-success screen's button back to the login screen.
 */
public class PasswordResetSuccessActivity$$ViewInjector<T extends PasswordResetSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, with this description in the message, if the layout lacks the view, so the id must
    // exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.Back_to_Log_in_Screen, "field 'backToLogin' and method 'backToLogin'");
    target.backToLogin = finder.castView(view, R.id.Back_to_Log_in_Screen, "field 'backToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backToLogin();
      }
    });
  }

  @Override public void reset(T target) {
    target.backToLogin = null;
  }
}
