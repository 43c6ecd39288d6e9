/*
 * Binds the loan balance fragment's views and click handlers. inject looks up each required view
 * in source by id and casts it into the matching field of the target. It also routes taps on the
 * loan, drawer and switch buttons to the target's onClick through a debouncing listener. reset
 * clears the view fields so the fragment drops them when its view is destroyed, and inject must
 * run before any of those fields are read.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoanBalanceFragment$$ViewInjector<T extends LoanBalanceFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent, so every id below
   * must exist in the layout that source holds.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNb'");
    target.mobileNb = finder.castView(view, R.id.mobile_number, "field 'mobileNb'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    view = finder.findRequiredView(source, R.id.my_radio_group_auto, "field 'radioGroupAuto'");
    target.radioGroupAuto = finder.castView(view, R.id.my_radio_group_auto, "field 'radioGroupAuto'");
    view = finder.findRequiredView(source, R.id.loan_tips, "field 'loanTips'");
    target.loanTips = finder.castView(view, R.id.loan_tips, "field 'loanTips'");
    // The loan button both fills loanBtn and gets a click listener, and the same view variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.loan, "field 'loanBtn' and method 'onClick'");
    target.loanBtn = finder.castView(view, R.id.loan, "field 'loanBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The drawer and switch buttons get only a listener and no field, so reset has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.mobileNb = null;
    target.acctBalance = null;
    target.radioGroupAuto = null;
    target.loanTips = null;
    target.loanBtn = null;
  }
}
