/*
 * Connects the purchase-method fragment to its layout. inject looks up each id in source and casts
 * it to the field's type. Two tab labels plus the drawer and switch buttons forward clicks to the
 * target's onClick. Both lists forward item taps to onListViewItemClick. reset clears only the
 * five view fields, and the fragment later checks one of them to see whether its view has been
 * torn down.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class SelectPurchaseMethodFragment$$ViewInjector<T extends SelectPurchaseMethodFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    // This id is used twice, once as a field and once as a click source. The description string
    // names both uses in the error ButterKnife raises when the id is missing from source.
    view = finder.findRequiredView(source, R.id.all_bundle, "field 'allBundle' and method 'onClick'");
    target.allBundle = finder.castView(view, R.id.all_bundle, "field 'allBundle'");
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, so a double tap
    // opens one filter sheet or starts one query, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hot_bundle, "field 'hotBundle' and method 'onClick'");
    target.hotBundle = finder.castView(view, R.id.hot_bundle, "field 'hotBundle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_bundle_list, "field 'allBundleList' and method 'onListViewItemClick'");
    // The list needs an AdapterView cast to take an item listener. Item taps are not debounced, so
    // quick taps can each start a purchase screen.
    target.allBundleList = finder.castView(view, R.id.all_bundle_list, "field 'allBundleList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListViewItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.hot_bundle_list, "field 'hotBundleList' and method 'onListViewItemClick'");
    target.hotBundleList = finder.castView(view, R.id.hot_bundle_list, "field 'hotBundleList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListViewItemClick(p0, p1, p2, p3);
        }
      });
    // The drawer and switch buttons get no field, only the shared click handler, which tells them
    // apart by view id.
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
   * Listeners stay attached to the views; only the field references are nulled.
   * SelectPurchaseMethodFragment's query reply relies on allBundleList being null after this.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.allBundle = null;
    target.hotBundle = null;
    target.allBundleList = null;
    target.hotBundleList = null;
  }
}
