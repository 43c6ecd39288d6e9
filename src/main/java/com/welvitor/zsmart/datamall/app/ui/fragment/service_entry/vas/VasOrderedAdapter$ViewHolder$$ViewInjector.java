/*
 * Fills a VasOrderedAdapter.ViewHolder's fields from one row view. inject looks up seven ids in
 * source, casts each view to the field's type and stores it, and reset sets the same seven fields
 * to null. No click handlers are bound here.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds one held service's row: name, date, buttons and the call-me-back number.
 */
public class VasOrderedAdapter$ViewHolder$$ViewInjector<T extends VasOrderedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the row view. Every id is required, so a row layout that lacks any of them makes
   * inject throw rather than leave a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_pick, "field 'contactPick'");
    target.contactPick = finder.castView(view, R.id.contact_pick, "field 'contactPick'");
    view = finder.findRequiredView(source, R.id.vas_name, "field 'vasName'");
    target.vasName = finder.castView(view, R.id.vas_name, "field 'vasName'");
    view = finder.findRequiredView(source, R.id.unsubscirbe, "field 'unsubscirbeBtn'");
    target.unsubscirbeBtn = finder.castView(view, R.id.unsubscirbe, "field 'unsubscirbeBtn'");
    view = finder.findRequiredView(source, R.id.listen, "field 'listenBtn'");
    target.listenBtn = finder.castView(view, R.id.listen, "field 'listenBtn'");
    view = finder.findRequiredView(source, R.id.effective_date, "field 'effectiveDate'");
    target.effectiveDate = finder.castView(view, R.id.effective_date, "field 'effectiveDate'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
  }

  /**
   * After reset the holder has no views, so it must not be bound to data again until inject has
   * run on a row.
   */
  @Override public void reset(T target) {
    target.contactPick = null;
    target.vasName = null;
    target.unsubscirbeBtn = null;
    target.listenBtn = null;
    target.effectiveDate = null;
    target.phoneNum = null;
    target.phoneLayout = null;
  }
}
