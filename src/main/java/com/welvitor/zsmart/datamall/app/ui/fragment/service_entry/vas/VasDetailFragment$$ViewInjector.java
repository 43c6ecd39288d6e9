/*
 * Binds VasDetailFragment to its layout. inject stores the toolbar title, the service name and
 * detail texts and the subscribe button in the fragment, and forwards clicks on the drawer and
 * back buttons to its onClick(View). reset nulls the four fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the service detail page's texts and buttons to the layout.
 */
public class VasDetailFragment$$ViewInjector<T extends VasDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.vas_name, "field 'vasName'");
    target.vasName = finder.castView(view, R.id.vas_name, "field 'vasName'");
    view = finder.findRequiredView(source, R.id.vas_detail, "field 'vasDetail'");
    target.vasDetail = finder.castView(view, R.id.vas_detail, "field 'vasDetail'");
    // subscribe gets no listener here, so this binding does not forward its taps to onClick.
    view = finder.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
    target.subscribe = finder.castView(view, R.id.subscribe, "field 'subscribe'");
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // back_btn and home_open_drawer share onClick, which must branch on the view id to tell them
    // apart.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Listeners stay on their views; only the four references are dropped.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.vasName = null;
    target.vasDetail = null;
    target.subscribe = null;
  }
}
