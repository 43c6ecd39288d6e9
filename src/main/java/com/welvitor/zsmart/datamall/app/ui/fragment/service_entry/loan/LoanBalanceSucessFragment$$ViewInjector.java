/*
 * Binds the loan success fragment's views and click handlers. inject looks up each required view
 * in source by id and casts it into the target's title, number, amount, date and balance fields.
 * It also routes taps on the drawer and switch buttons to the target's onClick through a
 * debouncing listener. reset nulls the five view fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class LoanBalanceSucessFragment$$ViewInjector<T extends LoanBalanceSucessFragment> implements ButterKnife.Injector<T> {
  /**
   * A missing id in the layout makes findRequiredView fail with the quoted description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.loan_number, "field 'loanNumber'");
    target.loanNumber = finder.castView(view, R.id.loan_number, "field 'loanNumber'");
    view = finder.findRequiredView(source, R.id.loan_amount, "field 'loanAmount'");
    target.loanAmount = finder.castView(view, R.id.loan_amount, "field 'loanAmount'");
    view = finder.findRequiredView(source, R.id.transaction_date, "field 'transactionDate'");
    target.transactionDate = finder.castView(view, R.id.transaction_date, "field 'transactionDate'");
    view = finder.findRequiredView(source, R.id.my_balance, "field 'myBalance'");
    target.myBalance = finder.castView(view, R.id.my_balance, "field 'myBalance'");
    // These two buttons get only listeners and no field, so reset leaves them alone.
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
    target.loanNumber = null;
    target.loanAmount = null;
    target.transactionDate = null;
    target.myBalance = null;
  }
}
