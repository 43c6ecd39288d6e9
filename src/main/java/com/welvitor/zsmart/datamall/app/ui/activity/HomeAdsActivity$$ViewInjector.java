/*
 * Binds the ad screen's views to its fields for ButterKnife: inject looks up each required view by
 * id and casts it to the field's type, and reset clears the same fields.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the ad page's web view, loading indicator and toolbar to the layout.
 */
public class HomeAdsActivity$$ViewInjector<T extends HomeAdsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // all six of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    // castView casts to the field's declared type, so a view of another type under this id fails
    // here.
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.fullscreen_loading_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fullscreen_loading_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.home_open_drawer, "field 'openDrawer'");
    target.openDrawer = finder.castView(view, R.id.home_open_drawer, "field 'openDrawer'");
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "field 'home_linked_switch_btn'");
    target.home_linked_switch_btn = finder.castView(view, R.id.home_linked_switch_btn, "field 'home_linked_switch_btn'");
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the activity's references to the views so they can be collected
    // once the layout is gone.
    target.webView = null;
    target.indicator = null;
    target.toolbar = null;
    target.title = null;
    target.openDrawer = null;
    target.home_linked_switch_btn = null;
  }
}
