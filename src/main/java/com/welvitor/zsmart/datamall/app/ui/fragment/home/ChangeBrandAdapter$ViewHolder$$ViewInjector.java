/*
 * Fills a ChangeBrandAdapter.ViewHolder from one row's view. inject stores the row's name,
 * description and select views in the holder, and reset nulls them. No click listener is attached
 * here.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds one plan row's name, description and select button.
 */
public class ChangeBrandAdapter$ViewHolder$$ViewInjector<T extends ChangeBrandAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Ids are looked up in source, and each must be present or this throws.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_name, "field 'planName'");
    target.planName = finder.castView(view, R.id.plan_name, "field 'planName'");
    view = finder.findRequiredView(source, R.id.plan_desc, "field 'planDesc'");
    target.planDesc = finder.castView(view, R.id.plan_desc, "field 'planDesc'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
  }

  @Override public void reset(T target) {
    target.planName = null;
    target.planDesc = null;
    target.select = null;
  }
}
