/*
 * Binds the views of the purchase-offer layout to SelectBuyPurchaseFragment and sends their clicks
 * back to it. inject finds each required view in source by id, casts it to the field's type and
 * stores it on the target. It then gives four views debouncing click listeners that all forward to
 * target.onClick. reset nulls the same view fields after the fragment's view is torn down. The
 * click listeners stay on the views themselves.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * ButterKnife injector for com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment
 */
public class SelectBuyPurchaseFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment> implements ButterKnife.Injector<T> {

  /**
   * The description string given with each id goes into the finder's error text when a required
   * view is missing or has the wrong type. A layout lacking any of these ids therefore fails here,
   * not later with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below applies to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bundle_image, "field 'bundleImage'");
    target.bundleImage = finder.castView(view, R.id.bundle_image, "field 'bundleImage'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_name, "field 'listItemBundleName'");
    target.listItemBundleName = finder.castView(view, R.id.list_item_bundle_name, "field 'listItemBundleName'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_price, "field 'listItemBundlePrice'");
    target.listItemBundlePrice = finder.castView(view, R.id.list_item_bundle_price, "field 'listItemBundlePrice'");
    view = finder.findRequiredView(source, R.id.list_item_bundle_tips, "field 'listItemBundleTips'");
    target.listItemBundleTips = finder.castView(view, R.id.list_item_bundle_tips, "field 'listItemBundleTips'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.acct_number, "field 'acctNumber'");
    target.acctNumber = finder.castView(view, R.id.acct_number, "field 'acctNumber'");
    view = finder.findRequiredView(source, R.id.topup_top_tips, "field 'topupTopTips'");
    target.topupTopTips = finder.castView(view, R.id.topup_top_tips, "field 'topupTopTips'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.purchase_account_balance, "field 'purchaseAcctBalance' and method 'onClick'");
    target.purchaseAcctBalance = finder.castView(view, R.id.purchase_account_balance, "field 'purchaseAcctBalance'");
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.account_pay_tips, "field 'accountPayTips'");
    target.accountPayTips = finder.castView(view, R.id.account_pay_tips, "field 'accountPayTips'");
    view = finder.findRequiredView(source, R.id.buy_purchase_next, "field 'buyPurchaseNext' and method 'onClick'");
    target.buyPurchaseNext = finder.castView(view, R.id.buy_purchase_next, "field 'buyPurchaseNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The drawer and switch buttons have no field on the fragment; they are looked up just to
    // attach the listener.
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

  /**
   * Clears the eleven view fields that inject set; the fragment's other state is left as it is.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.bundleImage = null;
    target.listItemBundleName = null;
    target.listItemBundlePrice = null;
    target.listItemBundleTips = null;
    target.mobileNumber = null;
    target.acctNumber = null;
    target.topupTopTips = null;
    target.purchaseAcctBalance = null;
    target.accountPayTips = null;
    target.buyPurchaseNext = null;
  }
}
