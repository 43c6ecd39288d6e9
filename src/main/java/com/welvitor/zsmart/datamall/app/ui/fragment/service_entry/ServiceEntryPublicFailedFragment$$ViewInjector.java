/*
 * Wires the failure screen's views to ServiceEntryPublicFailedFragment. inject finds the three
 * TextViews by id and stores them in the target's fields. It then sends clicks on the drawer, back
 * and account-switch views to the target's one onClick method, which picks its action by view id.
 * reset clears only the three TextView fields, so the fragment must not use them after
 * onDestroyView.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ServiceEntryPublicFailedFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryPublicFailedFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup raises an error rather than returning null when the layout lacks the id, and
        // the quoted string names the field or method in that error.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.service_entry_fail_title, "field 'serviceEntryFailTitle'");
        target.serviceEntryFailTitle = finder.castView(view, R.id.service_entry_fail_title, "field 'serviceEntryFailTitle'");
        view = finder.findRequiredView(source, R.id.service_entry_fail_detail, "field 'serviceEntryFailDetail'");
        target.serviceEntryFailDetail = finder.castView(view, R.id.service_entry_fail_detail, "field 'serviceEntryFailDetail'");
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid
        // double tap on one of these buttons runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.service_entry_fail_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClick(p0);
          }
        });
      }

  /**
   * The click listeners stay on the views; only the fields are nulled, matching the
   * ButterKnife.reset call in the fragment's onDestroyView.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.serviceEntryFailTitle = null;
    target.serviceEntryFailDetail = null;
  }
}
