/*
 * Binds MyFragment's views from a layout source, wires their click handlers, and clears the
 * bindings again. inject looks up each required view by resource id, casts it to the field's type
 * when the field is not a plain View, and stores it on the target. Views listed for 'onClick' also
 * get a listener that forwards the clicked view to target.onClick, which switches on the view id.
 * reset nulls the same view fields so the target stops holding the tree, and it only makes sense
 * after an inject on that target. ButterKnife.inject and ButterKnife.reset on the fragment drive
 * both calls.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class MyFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is absent from source, and castView throws when the view
   * has the wrong type; the quoted text names the field or method in that error. The single local
   * view is reused for every lookup, so each listener is attached before view is overwritten.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.balance_text, "field 'balanceTitle'");
    target.balanceTitle = finder.castView(view, R.id.balance_text, "field 'balanceTitle'");
    view = finder.findRequiredView(source, R.id.my_greetings, "field 'myGreetings'");
    target.myGreetings = finder.castView(view, R.id.my_greetings, "field 'myGreetings'");
    view = finder.findRequiredView(source, R.id.my_account_number, "field 'acctNumber'");
    target.acctNumber = finder.castView(view, R.id.my_account_number, "field 'acctNumber'");
    view = finder.findRequiredView(source, R.id.amount_balance, "field 'amountBalance'");
    target.amountBalance = finder.castView(view, R.id.amount_balance, "field 'amountBalance'");
    view = finder.findRequiredView(source, R.id.my_bill, "field 'billLayout' and method 'onClick'");
    target.billLayout = finder.castView(view, R.id.my_bill, "field 'billLayout'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap calls onClick once. The anonymous class captures the
    // final target, so every listener forwards to the fragment passed to this call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offer_history, "field 'offerHisLayout' and method 'onClick'");
    target.offerHisLayout = finder.castView(view, R.id.offer_history, "field 'offerHisLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_topup_history, "field 'topupHistoryLayout' and method 'onClick'");
    target.topupHistoryLayout = finder.castView(view, R.id.my_topup_history, "field 'topupHistoryLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_profile, "field 'myProfileLayout' and method 'onClick'");
    target.myProfileLayout = finder.castView(view, R.id.my_profile, "field 'myProfileLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_passwordLayout' and method 'onClick'");
    target.change_passwordLayout = finder.castView(view, R.id.change_password, "field 'change_passwordLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_setting, "field 'my_settingLayout' and method 'onClick'");
    target.my_settingLayout = finder.castView(view, R.id.my_setting, "field 'my_settingLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mybill_line, "field 'mybillLine'");
    // Divider fields are declared as plain View, so the found view is stored without a cast.
    target.mybillLine = view;
    view = finder.findRequiredView(source, R.id.offerhis_line, "field 'offerhisLine'");
    target.offerhisLine = view;
    view = finder.findRequiredView(source, R.id.my_topup_history_line, "field 'topupHistoryLine'");
    target.topupHistoryLine = view;
    view = finder.findRequiredView(source, R.id.my_profile_line, "field 'my_profile_line'");
    target.my_profile_line = view;
    view = finder.findRequiredView(source, R.id.change_password_underline, "field 'change_password_underline'");
    target.change_password_underline = view;
    view = finder.findRequiredView(source, R.id.setting_underline, "field 'setting_underline'");
    target.setting_underline = view;
    // The drawer and switch buttons have no field; they are looked up only to attach the shared
    // onClick listener, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners stay on the views and keep pointing at target
   * until those views are discarded.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.balanceTitle = null;
    target.myGreetings = null;
    target.acctNumber = null;
    target.amountBalance = null;
    target.billLayout = null;
    target.offerHisLayout = null;
    target.topupHistoryLayout = null;
    target.myProfileLayout = null;
    target.change_passwordLayout = null;
    target.my_settingLayout = null;
    target.mybillLine = null;
    target.offerhisLine = null;
    target.topupHistoryLine = null;
    target.my_profile_line = null;
    target.change_password_underline = null;
    target.setting_underline = null;
  }
}
