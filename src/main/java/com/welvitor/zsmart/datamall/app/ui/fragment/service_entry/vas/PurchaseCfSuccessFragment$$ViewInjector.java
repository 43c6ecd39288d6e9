/*
 * Binds PurchaseCfSuccessFragment to its layout. inject stores the toolbar title, the success tip
 * and the web site text in the fragment, and sends clicks on the drawer button and the OK button
 * to its single onClick(View). reset nulls the three stored fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the call-forwarding success page's texts and buttons to the layout.
 */
public class PurchaseCfSuccessFragment$$ViewInjector<T extends PurchaseCfSuccessFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.success_tip, "field 'successTip'");
    target.successTip = finder.castView(view, R.id.success_tip, "field 'successTip'");
    // web_site is only stored and gets no click listener here.
    view = finder.findRequiredView(source, R.id.web_site, "field 'webSite'");
    target.webSite = finder.castView(view, R.id.web_site, "field 'webSite'");
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // OK has no field and is looked up only to forward taps, so onClick must tell it from the
    // drawer button by id.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.successTip = null;
    target.webSite = null;
  }
}
