/*
 * Binds LoginSettingFragment to its layout. inject stores the OK button, the current-option text,
 * the two login options and the toolbar title in the fragment. It gives OK, cancel, both options
 * and both toolbar buttons a debounced listener that calls the fragment's single onClick(View).
 * reset nulls those five fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the login-setting page's options, buttons and toolbar to the layout.
 */
public class LoginSettingFragment$$ViewInjector<T extends LoginSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All debounced views share one gate until the main loop runs again, so a fast double tap on
    // OK reaches onClick only once.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.current_login_option, "field 'currentLoginOption'");
    target.currentLoginOption = finder.castView(view, R.id.current_login_option, "field 'currentLoginOption'");
    // Tapping an option also reports a click, so onClick sees option changes as well as OK and
    // cancel taps.
    view = finder.findRequiredView(source, R.id.auto_login, "field 'autoLogin' and method 'onClick'");
    target.autoLogin = finder.castView(view, R.id.auto_login, "field 'autoLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_login, "field 'pwdLogin' and method 'onClick'");
    target.pwdLogin = finder.castView(view, R.id.pwd_login, "field 'pwdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // Cancel needs no field; it is looked up only to forward clicks, but it must still exist in
    // the layout.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Listeners stay attached; only the five stored views are released.
   */
  @Override public void reset(T target) {
    target.btnOk = null;
    target.currentLoginOption = null;
    target.autoLogin = null;
    target.pwdLogin = null;
    target.title = null;
  }
}
