/*
 * Binds the history fragment's views and click handlers through ButterKnife: inject looks up each
 * view by id in the source, stores it in the matching field on the target, and routes every
 * clickable view to the target's single onClick; reset later clears the stored fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class MyAddOnOfferHistoryFragment$$ViewInjector<T extends MyAddOnOfferHistoryFragment>
        implements ButterKnife.Injector<T>
{

    /**
     * Each lookup uses findRequiredView, so an id missing from the layout fails here with the
     * quoted description rather than leaving a null field; the six month tabs and the two toolbar
     * controls all share one onClick.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument is used only to describe the binding in the error raised when the
        // view is missing.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btn_1, "field 'firstBtn' and method 'onClick'");
        target.firstBtn = finder.castView(view, R.id.btn_1, "field 'firstBtn'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap cannot start two history queries back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_2, "field 'secondBtn' and method 'onClick'");
        target.secondBtn = finder.castView(view, R.id.btn_2, "field 'secondBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_3, "field 'thirdBtn' and method 'onClick'");
        target.thirdBtn = finder.castView(view, R.id.btn_3, "field 'thirdBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_4, "field 'forthBtn' and method 'onClick'");
        target.forthBtn = finder.castView(view, R.id.btn_4, "field 'forthBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_5, "field 'fifthBtn' and method 'onClick'");
        target.fifthBtn = finder.castView(view, R.id.btn_5, "field 'fifthBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_6, "field 'sixBtn' and method 'onClick'");
        target.sixBtn = finder.castView(view, R.id.btn_6, "field 'sixBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.my_offer_history_listview, "field 'offerHistoryListView'");
        target.offerHistoryListView = finder.castView(view, R.id.my_offer_history_listview, "field 'offerHistoryListView'");
        view = finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        target.nodataTipsView = finder.castView(view, R.id.no_data_tips_oh, "field 'nodataTipsView'");
        // The drawer and switch controls are bound only for clicks and are not kept in fields, so
        // reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    /**
     * Only the fields are nulled; click listeners stay on the views, and inject must run again
     * before the fields are used.
     */
    public void reset(T target) {
        target.title = null;
        target.firstBtn = null;
        target.secondBtn = null;
        target.thirdBtn = null;
        target.forthBtn = null;
        target.fifthBtn = null;
        target.sixBtn = null;
        target.offerHistoryListView = null;
        target.nodataTipsView = null;
    }
}
