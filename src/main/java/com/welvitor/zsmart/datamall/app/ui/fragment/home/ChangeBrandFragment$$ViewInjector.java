/*
 * Binds ChangeBrandFragment to its layout. inject stores the toolbar title, the list view and the
 * notice text in the fragment and forwards clicks on the drawer button to its onClick(View). reset
 * nulls the three stored fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the change-plan page's list, notice and toolbar to the layout.
 */
public class ChangeBrandFragment$$ViewInjector<T extends ChangeBrandFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.brand_notice, "field 'brandNotice'");
    target.brandNotice = finder.castView(view, R.id.brand_notice, "field 'brandNotice'");
    // Only the drawer button gets a listener here. No home_linked_switch_btn is looked up, so this
    // layout need not contain one.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.title = null;
    target.listView = null;
    target.brandNotice = null;
  }
}
