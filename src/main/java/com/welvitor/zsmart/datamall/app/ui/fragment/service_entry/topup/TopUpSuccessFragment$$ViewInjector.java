/*
 * Binds the top-up success screen's views to a TopUpSuccessFragment. inject fills five text fields
 * from the source by id, and it sends clicks on the drawer and switch buttons to onClick through
 * debouncing listeners. reset sets the five fields back to null when the fragment's view is
 * destroyed.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class TopUpSuccessFragment$$ViewInjector<T extends TopUpSuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // Each lookup throws if the source lacks the id, so the success layout must contain all of
    // these views.
    view = finder.findRequiredView(source, R.id.topup_number, "field 'number'");
    target.number = finder.castView(view, R.id.topup_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.topup_date, "field 'topupDate'");
    target.topupDate = finder.castView(view, R.id.topup_date, "field 'topupDate'");
    view = finder.findRequiredView(source, R.id.topup_balance, "field 'topupBalance'");
    target.topupBalance = finder.castView(view, R.id.topup_balance, "field 'topupBalance'");
    view = finder.findRequiredView(source, R.id.topup_transaction_id, "field 'topupTransactionId'");
    target.topupTransactionId = finder.castView(view, R.id.topup_transaction_id, "field 'topupTransactionId'");
    // These two buttons get only a click listener and no field, so reset leaves them alone.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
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
  }

  @Override public void reset(T target) {
    target.title = null;
    target.number = null;
    target.topupDate = null;
    target.topupBalance = null;
    target.topupTransactionId = null;
  }
}
