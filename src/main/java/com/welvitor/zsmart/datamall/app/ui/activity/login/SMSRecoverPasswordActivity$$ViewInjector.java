/*
 * Looks up each required view in the source by id, casts it into the matching field of the
 * activity, and for the get-code, cancel and login views attaches a click listener that calls the
 * activity method of the same name; reset later nulls those six fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SMSRecoverPasswordActivity$$ViewInjector<T extends SMSRecoverPasswordActivity> implements ButterKnife.Injector<T> {
  /**
   * The text passed with each id only labels the field or method in the error raised when a view
   * is missing or has the wrong type, so every id here must exist in the activity's layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile_data_number, "field 'mobileDataNumber'");
    target.mobileDataNumber = finder.castView(view, R.id.mobile_data_number, "field 'mobileDataNumber'");
    view = finder.findRequiredView(source, R.id.code, "field 'smsCodeEditText'");
    target.smsCodeEditText = finder.castView(view, R.id.code, "field 'smsCodeEditText'");
    view = finder.findRequiredView(source, R.id.button_get_code, "field 'buttonGetCode' and method 'buttonGetCode'");
    target.buttonGetCode = finder.castView(view, R.id.button_get_code, "field 'buttonGetCode'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already passed
    // on, which keeps a quick double tap from calling the method twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.buttonGetCode();
        }
      });
    // The handler name must match the activity method cancel exactly.
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'cancel' and method 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel_action, "field 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    // The view with id getSMSbtn fills the loginBtn field, and its click runs getSMSbtn, which
    // submits the login rather than asking for a code.
    view = finder.findRequiredView(source, R.id.getSMSbtn, "field 'loginBtn' and method 'getSMSbtn'");
    target.loginBtn = finder.castView(view, R.id.getSMSbtn, "field 'loginBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getSMSbtn();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'errorTitle'");
    target.errorTitle = finder.castView(view, R.id.title, "field 'errorTitle'");
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mobileDataNumber = null;
    target.smsCodeEditText = null;
    target.buttonGetCode = null;
    target.cancel = null;
    target.loginBtn = null;
    target.errorTitle = null;
  }
}
