/*
 * Binds HelpCenterFragment's layout. inject looks up each required view by id and stores eight of
 * them in the fragment's fields. It gives eight clickable views a debounced listener that forwards
 * to the fragment's single onClick(View), which must branch on the view's id. reset clears the
 * same eight fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Binds the help center's contacts and toolbar to the layout.
 */
public class HelpCenterFragment$$ViewInjector<T extends HelpCenterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup: every findRequiredView result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // Each lookup throws when the id is missing from the layout, naming the field or method in the
    // message. castView likewise throws if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
    target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.contact_us, "field 'contactMobile' and method 'onClick'");
    target.contactMobile = finder.castView(view, R.id.contact_us, "field 'contactMobile'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main loop
    // has processed the current one, so a quick double tap acts only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mailTo, "field 'mailTo' and method 'onClick'");
    target.mailTo = finder.castView(view, R.id.mailTo, "field 'mailTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // email_line gets a field but no listener, so taps on that row itself are not forwarded.
    view = finder.findRequiredView(source, R.id.email_line, "field 'mailLinear'");
    target.mailLinear = finder.castView(view, R.id.email_line, "field 'mailLinear'");
    view = finder.findRequiredView(source, R.id.contact_us_facebook, "field 'contactFacebook' and method 'onClick'");
    target.contactFacebook = finder.castView(view, R.id.contact_us_facebook, "field 'contactFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us_line, "field 'getContactLine' and method 'onClick'");
    target.getContactLine = finder.castView(view, R.id.contact_us_line, "field 'getContactLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us_viber, "field 'getContactViber' and method 'onClick'");
    target.getContactViber = finder.castView(view, R.id.contact_us_viber, "field 'getContactViber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us_lotaya, "field 'getContactLotaya' and method 'onClick'");
    target.getContactLotaya = finder.castView(view, R.id.contact_us_lotaya, "field 'getContactLotaya'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These two toolbar buttons have no field; they are looked up here only to forward their
    // clicks.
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
   * Mirrors the eight fields set in inject; listeners are not detached here.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.contactMobile = null;
    target.mailTo = null;
    target.mailLinear = null;
    target.contactFacebook = null;
    target.getContactLine = null;
    target.getContactViber = null;
    target.getContactLotaya = null;
  }
}
