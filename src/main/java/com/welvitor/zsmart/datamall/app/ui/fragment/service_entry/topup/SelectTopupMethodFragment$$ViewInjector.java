/*
 * Binds the top-up method screen's views to a SelectTopupMethodFragment and routes their events to
 * it. inject looks up each view in the source by id and casts it into the target's field. Text
 * changes on the voucher PIN go to editChange. Clicks on five buttons go to onClick through
 * debouncing listeners. reset clears only the six fields and leaves the listeners on the views, so
 * the target's view fields are non-null only between inject and reset.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SelectTopupMethodFragment$$ViewInjector<T extends SelectTopupMethodFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id, and the description string
    // names the binding in that error.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topup_voucher_card_pin, "field 'topupVoucherCardPIN' and method 'editChange'");
    target.topupVoucherCardPIN = finder.castView(view, R.id.topup_voucher_card_pin, "field 'topupVoucherCardPIN'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editChange(s, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    view = finder.findRequiredView(source, R.id.topup_voucher_pay, "field 'topupVoucherPay' and method 'onClick'");
    target.topupVoucherPay = finder.castView(view, R.id.topup_voucher_pay, "field 'topupVoucherPay'");
    // The debouncing listener drops further clicks until the main thread has processed its
    // re-enable, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.top_up, "field 'btnTopUp' and method 'onClick'");
    target.btnTopUp = finder.castView(view, R.id.top_up, "field 'btnTopUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The last three views get click handling but no field, so the fragment holds no reference to
    // them and reset has nothing to clear for them.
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
    view = finder.findRequiredView(source, R.id.scan_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After this runs, any code that reads these fields must check for null, as the fragment's
   * network callbacks do.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.topupVoucherCardPIN = null;
    target.mobileNumber = null;
    target.acctBalance = null;
    target.topupVoucherPay = null;
    target.btnTopUp = null;
  }
}
