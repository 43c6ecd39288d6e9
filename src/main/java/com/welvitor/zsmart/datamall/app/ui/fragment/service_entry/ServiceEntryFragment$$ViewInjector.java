/*
 * Binds ServiceEntryFragment to its layout. inject stores the grid and the toolbar title in the
 * fragment and forwards clicks on the two toolbar buttons to its onClick(View), which tells them
 * apart by id. reset nulls both fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the self-service grid and toolbar to the layout.
 */
public class ServiceEntryFragment$$ViewInjector<T extends ServiceEntryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups throw if an id is missing or the view is not the field's type, so the layout must
    // contain a grid with this id.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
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

  @Override public void reset(T target) {
    target.gridview = null;
    target.title = null;
  }
}
