/*
 * Binds the transfer fragment's views and listeners. inject looks up each required view in source
 * by resource id, casts it into the matching field of target, and attaches listeners that forward
 * to the fragment's handlers; reset nulls the same fields again. Text changes on the friend-number
 * and other-amount fields go to onAccountTextChanged and onOtherTransferEditTextChanged. Clicks on
 * four views all go to the single onClick, which tells them apart by view id. The fragment binds
 * after inflating and resets in onDestroyView, so the fields hold views only between those two
 * calls.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class TransferBalanceFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment> implements ButterKnife.Injector<T> {

  /**
   * The last argument of each lookup is the description used in the failure message. A required
   * view that is missing from source is an error, not a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'acctBalance'");
    target.acctBalance = finder.castView(view, R.id.account_balance, "field 'acctBalance'");
    // One lookup serves both the field and the text watcher, so its description names both.
    view = finder.findRequiredView(source, R.id.friend_number, "field 'friendNumberEdit' and method 'onAccountTextChanged'");
    target.friendNumberEdit = finder.castView(view, R.id.friend_number, "field 'friendNumberEdit'");
    ((TextView)view).addTextChangedListener(new TextWatcher() {
        @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
          target.onAccountTextChanged(text);
        }
        @Override public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
        }
        @Override public void afterTextChanged(Editable text) {
        }
      });
    view = finder.findRequiredView(source, R.id.my_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.my_radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.transfer_other_edit, "field 'otherTransfer' and method 'onOtherTransferEditTextChanged'");
    target.otherTransfer = finder.castView(view, R.id.transfer_other_edit, "field 'otherTransfer'");
    ((TextView)view).addTextChangedListener(new TextWatcher() {
        @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
          target.onOtherTransferEditTextChanged(text);
        }
        @Override public void beforeTextChanged(CharSequence text, int start, int count,
            int after) {
        }
        @Override public void afterTextChanged(Editable text) {
        }
      });
    view = finder.findRequiredView(source, R.id.transfer_other_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.transfer_other_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.check_code_area, "field 'friendNbLinear'");
    target.friendNbLinear = finder.castView(view, R.id.check_code_area, "field 'friendNbLinear'");
    view = finder.findRequiredView(source, R.id.transfer, "field 'transferBtn' and method 'onClick'");
    target.transferBtn = finder.castView(view, R.id.transfer, "field 'transferBtn'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread. This keeps a quick double tap on the transfer button from running onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three views get no field; only their click is bound.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_friend_number, "method 'onClick'");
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
   * Only the fields are cleared; the listeners added in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mobileNumber = null;
    target.acctBalance = null;
    target.friendNumberEdit = null;
    target.radioGroup = null;
    target.otherTransfer = null;
    target.tips = null;
    target.friendNbLinear = null;
    target.transferBtn = null;
  }
}
