/*
 * Connects a VasFragment's views to its fields and its click handler once the layout exists.
 * inject looks up each id in source, casts the view to the field's type and stores it. It also
 * hooks the two tab containers and the drawer button to the fragment's onClick through a
 * debouncing listener. reset sets the same seven fields back to null, and inject has to run before
 * any of them is read.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the value-added services page's two tabs and lists to the layout.
 */
public class VasFragment$$ViewInjector<T extends VasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and the message names the field,
    // so a layout change that drops a view fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ordered_container, "field 'mTabOrderedContainer' and method 'onClick'");
    target.mTabOrderedContainer = finder.castView(view, R.id.ordered_container, "field 'mTabOrderedContainer'");
    // A debouncing listener ignores a click that arrives before the previous one is handled, so a
    // quick double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // All three clickable views share this one onClick, so it can only tell them apart by the
        // view passed in.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.unordered_container, "field 'mTabUnOrderedContainer' and method 'onClick'");
    target.mTabUnOrderedContainer = finder.castView(view, R.id.unordered_container, "field 'mTabUnOrderedContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_ordered, "field 'mTabOrdered'");
    target.mTabOrdered = finder.castView(view, R.id.tab_ordered, "field 'mTabOrdered'");
    view = finder.findRequiredView(source, R.id.tab_unordered, "field 'mTabUnordered'");
    target.mTabUnordered = finder.castView(view, R.id.tab_unordered, "field 'mTabUnordered'");
    view = finder.findRequiredView(source, R.id.vas_ordered, "field 'mVasOrderedLayout'");
    target.mVasOrderedLayout = finder.castView(view, R.id.vas_ordered, "field 'mVasOrderedLayout'");
    view = finder.findRequiredView(source, R.id.vas_unordered, "field 'mVasUnOrderedLayout'");
    target.mVasUnOrderedLayout = finder.castView(view, R.id.vas_unordered, "field 'mVasUnOrderedLayout'");
    // The drawer button gets a handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fragment's references are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.mTabOrderedContainer = null;
    target.mTabUnOrderedContainer = null;
    target.mTabOrdered = null;
    target.mTabUnordered = null;
    target.mVasOrderedLayout = null;
    target.mVasUnOrderedLayout = null;
  }
}
