/*
 * Wires ContactUsWithWebViewFragment to its layout. inject stores the toolbar title and the web
 * view in the fragment's fields and sends clicks on two toolbar buttons to the fragment's single
 * onClick, which tells them apart by the view passed in. reset nulls the two fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.LoadingWebView;

/**
 * Binds the contact page's web view and toolbar to the layout.
 */
public class ContactUsWithWebViewFragment$$ViewInjector<T extends ContactUsWithWebViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    // This button has no field and is looked up only to attach the listener, yet its absence still
    // throws.
    view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Listeners attached in inject stay on their views; only the stored references are dropped.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mWebView = null;
  }
}
