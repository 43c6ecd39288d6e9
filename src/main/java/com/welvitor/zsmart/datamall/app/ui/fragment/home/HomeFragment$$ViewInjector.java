/*
 * Binds the home screen's views from the inflated layout into a HomeFragment's fields and sends
 * five clickable views to its onClick. inject looks up each id in source through the Finder, casts
 * the view to the field's type and assigns it. For the clickable ids it also installs a debouncing
 * listener that passes the clicked view to target.onClick. reset nulls the twenty-one view fields
 * and leaves the listeners on the views. HomeFragment calls inject again after every reset because
 * it keeps and reuses its inflated root view.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

/**
 * The type parameter lets this binder serve HomeFragment subclasses too, because target is used
 * only through HomeFragment's fields and its onClick method.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the object the Finder searches, which is the fragment's root view here. target is
     * final because the anonymous listeners below capture it and call target.onClick on each
     * click.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is not in
        // the layout. castView fails the same way when the view's class does not match the field
        // type. Every id listed here must therefore exist, with the right class, in the inflated
        // layout.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
        target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'topAdBanner'");
        target.topAdBanner = finder.castView(view, R.id.convenientBanner, "field 'topAdBanner'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.home_slide_recommend, "field 'reminderAd'");
        target.reminderAd = finder.castView(view, R.id.home_slide_recommend, "field 'reminderAd'");
        view = finder.findRequiredView(source, R.id.voice_circle, "field 'voiceCircle'");
        target.voiceCircle = finder.castView(view, R.id.voice_circle, "field 'voiceCircle'");
        view = finder.findRequiredView(source, R.id.voice_used, "field 'voiceUsed'");
        target.voiceUsed = finder.castView(view, R.id.voice_used, "field 'voiceUsed'");
        view = finder.findRequiredView(source, R.id.voice_unittype, "field 'voiceUnitType'");
        target.voiceUnitType = finder.castView(view, R.id.voice_unittype, "field 'voiceUnitType'");
        view = finder.findRequiredView(source, R.id.voice_total, "field 'voiceTotal'");
        target.voiceTotal = finder.castView(view, R.id.voice_total, "field 'voiceTotal'");
        view = finder.findRequiredView(source, R.id.data_circle, "field 'dataCircle'");
        target.dataCircle = finder.castView(view, R.id.data_circle, "field 'dataCircle'");
        view = finder.findRequiredView(source, R.id.data_used, "field 'dataUsed'");
        target.dataUsed = finder.castView(view, R.id.data_used, "field 'dataUsed'");
        view = finder.findRequiredView(source, R.id.data_unittype, "field 'dataUnitType'");
        target.dataUnitType = finder.castView(view, R.id.data_unittype, "field 'dataUnitType'");
        view = finder.findRequiredView(source, R.id.data_total, "field 'dataTotal'");
        target.dataTotal = finder.castView(view, R.id.data_total, "field 'dataTotal'");
        view = finder.findRequiredView(source, R.id.sms_circle, "field 'smsCircle'");
        target.smsCircle = finder.castView(view, R.id.sms_circle, "field 'smsCircle'");
        view = finder.findRequiredView(source, R.id.sms_used, "field 'smsUsed'");
        target.smsUsed = finder.castView(view, R.id.sms_used, "field 'smsUsed'");
        view = finder.findRequiredView(source, R.id.sms_unittype, "field 'smsUnitType'");
        target.smsUnitType = finder.castView(view, R.id.sms_unittype, "field 'smsUnitType'");
        view = finder.findRequiredView(source, R.id.sms_total, "field 'smsTotal'");
        target.smsTotal = finder.castView(view, R.id.sms_total, "field 'smsTotal'");
        // home_language and subscription are each stored in a field and also given a click
        // listener, so their description string names both uses for the error message.
        view = finder.findRequiredView(source, R.id.home_language, "field 'home_language' and method 'onClick'");
        target.home_language = finder.castView(view, R.id.home_language, "field 'home_language'");
        // DebouncingOnClickListener drops a click that arrives before the previous click on any
        // such listener has been released. A fast double tap therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.subscription, "field 'subscription' and method 'onClick'");
        target.subscription = finder.castView(view, R.id.subscription, "field 'subscription'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.acct_type, "field 'acctTypeText'");
        target.acctTypeText = finder.castView(view, R.id.acct_type, "field 'acctTypeText'");
        view = finder.findRequiredView(source, R.id.balance_or_avail_credit_title, "field 'balanceTitle'");
        target.balanceTitle = finder.castView(view, R.id.balance_or_avail_credit_title, "field 'balanceTitle'");
        view = finder.findRequiredView(source, R.id.balance_or_avail, "field 'balanceOrAvail'");
        target.balanceOrAvail = finder.castView(view, R.id.balance_or_avail, "field 'balanceOrAvail'");
        // The last three ids get no field, only a listener, so reset has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.account_detail, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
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
     * Clears only the fields that inject assigned. The click listeners stay set on the views.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.topAdBanner = null;
        target.mRefreshLayout = null;
        target.reminderAd = null;
        target.voiceCircle = null;
        target.voiceUsed = null;
        target.voiceUnitType = null;
        target.voiceTotal = null;
        target.dataCircle = null;
        target.dataUsed = null;
        target.dataUnitType = null;
        target.dataTotal = null;
        target.smsCircle = null;
        target.smsUsed = null;
        target.smsUnitType = null;
        target.smsTotal = null;
        target.home_language = null;
        target.subscription = null;
        target.acctTypeText = null;
        target.balanceTitle = null;
        target.balanceOrAvail = null;
    }
}
