/*
 * Binds the bill screen's views to MyBillFragment's fields and wires its click handlers. inject
 * looks up each id in source, fails if a required view is missing, casts it to the field's type
 * and stores it. The six month buttons each call their own month method, while two header buttons
 * both call onClick with the clicked view. reset nulls every bound field, and the fragment's
 * network callbacks read a null custName as the screen being gone.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class MyBillFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment> implements ButterKnife.Injector<T> {
  /**
   * The fragment calls this with its root view as source. The description strings only name the
   * field or method in the error raised when an id is absent. The local view is reused for every
   * lookup, so each listener is attached before the next lookup overwrites it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // One lookup serves both the field and the click binding, so the listener sits on the same
    // view stored in firstBtn.
    view = finder.findRequiredView(source, R.id.btn_1, "field 'firstBtn' and method 'firstMonth'");
    target.firstBtn = finder.castView(view, R.id.btn_1, "field 'firstBtn'");
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread runs
    // again. doClick ignores the view and calls firstMonth, whose own selected check then decides
    // whether anything loads.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.firstMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'secondBtn' and method 'secondMonth'");
    target.secondBtn = finder.castView(view, R.id.btn_2, "field 'secondBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.secondMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_3, "field 'thirdBtn' and method 'thirdMonth'");
    target.thirdBtn = finder.castView(view, R.id.btn_3, "field 'thirdBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.thirdMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_4, "field 'forthBtn' and method 'fourthMonth'");
    target.forthBtn = finder.castView(view, R.id.btn_4, "field 'forthBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.fourthMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_5, "field 'fifthBtn' and method 'fifthMonth'");
    target.fifthBtn = finder.castView(view, R.id.btn_5, "field 'fifthBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.fifthMonth();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_6, "field 'sixBtn' and method 'sixMonth'");
    target.sixBtn = finder.castView(view, R.id.btn_6, "field 'sixBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sixMonth();
        }
      });
    // The ids from here to the scroll and refresh views bind fields only and get no listeners.
    view = finder.findRequiredView(source, R.id.no_data_tips_oh, "field 'nodataTipsView'");
    target.nodataTipsView = finder.castView(view, R.id.no_data_tips_oh, "field 'nodataTipsView'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'list_item'");
    target.list_item = finder.castView(view, R.id.list_item, "field 'list_item'");
    view = finder.findRequiredView(source, R.id.cust_name, "field 'custName'");
    target.custName = finder.castView(view, R.id.cust_name, "field 'custName'");
    view = finder.findRequiredView(source, R.id.mybill_account_nbr, "field 'mybillAccountNbr'");
    target.mybillAccountNbr = finder.castView(view, R.id.mybill_account_nbr, "field 'mybillAccountNbr'");
    view = finder.findRequiredView(source, R.id.mybill_month, "field 'mybillMonth'");
    target.mybillMonth = finder.castView(view, R.id.mybill_month, "field 'mybillMonth'");
    view = finder.findRequiredView(source, R.id.mybill_no, "field 'mybillNo'");
    target.mybillNo = finder.castView(view, R.id.mybill_no, "field 'mybillNo'");
    view = finder.findRequiredView(source, R.id.mybill_amout, "field 'mybillAmout'");
    target.mybillAmout = finder.castView(view, R.id.mybill_amout, "field 'mybillAmout'");
    view = finder.findRequiredView(source, R.id.my_bill_scroll, "field 'myScrollView'");
    target.myScrollView = finder.castView(view, R.id.my_bill_scroll, "field 'myScrollView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
    // The drawer and switch buttons get no field, only a click binding. Both pass the clicked view
    // p0, so onClick can tell them apart by id.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the sixteen fields set in inject but leaves the view hierarchy and its click listeners
   * as they are, so the fragment can re-inject the same root view later.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.firstBtn = null;
    target.secondBtn = null;
    target.thirdBtn = null;
    target.forthBtn = null;
    target.fifthBtn = null;
    target.sixBtn = null;
    target.nodataTipsView = null;
    target.list_item = null;
    target.custName = null;
    target.mybillAccountNbr = null;
    target.mybillMonth = null;
    target.mybillNo = null;
    target.mybillAmout = null;
    target.myScrollView = null;
    target.mRefreshLayout = null;
  }
}
