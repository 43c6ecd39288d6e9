/*
 * Binds the transfer success screen's views to the fragment's fields and wires its two toolbar
 * buttons. inject looks up each id in the source view and fails with the quoted field or method
 * name if a view is missing. It then casts the view into the matching field and attaches
 * debouncing click listeners that forward to the fragment's onClick. reset nulls the same seven
 * fields so the fragment keeps no view references once its view is torn down. inject must run
 * before any of these fields are read.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class TransferBalanceSuccessFragment$$ViewInjector<T extends TransferBalanceSuccessFragment>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each findRequiredView and castView pair fills
        // exactly one target field.
        View view;
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.transaction_date, "field 'transactionDate'");
        target.transactionDate = (TextView) finder
            .castView(view, R.id.transaction_date, "field 'transactionDate'");
        view = (View) finder
            .findRequiredView(source, R.id.from_mobile_number, "field 'fromMobileNumber'");
        target.fromMobileNumber = (TextView) finder
            .castView(view, R.id.from_mobile_number, "field 'fromMobileNumber'");
        view = (View) finder
            .findRequiredView(source, R.id.to_mobile_number, "field 'toMobileNumber'");
        target.toMobileNumber = (TextView) finder
            .castView(view, R.id.to_mobile_number, "field 'toMobileNumber'");
        view = (View) finder
            .findRequiredView(source, R.id.transfer_amount, "field 'transferAmount'");
        target.transferAmount = (TextView) finder
            .castView(view, R.id.transfer_amount, "field 'transferAmount'");
        view = finder.findRequiredView(source, R.id.transfer_fee, "field 'transferFee'");
        target.transferFee = (TextView) finder
            .castView(view, R.id.transfer_fee, "field 'transferFee'");
        view = finder.findRequiredView(source, R.id.my_balance, "field 'myBalance'");
        target.myBalance = finder.castView(view, R.id.my_balance, "field 'myBalance'");
        // Both buttons route to the single onClick, which tells them apart by view id; the
        // debouncing wrapper keeps rapid repeat taps from all reaching it.
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder
            .findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the two click listeners stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.title = null;
        target.transactionDate = null;
        target.fromMobileNumber = null;
        target.toMobileNumber = null;
        target.transferAmount = null;
        target.transferFee = null;
        target.myBalance = null;
    }
}
