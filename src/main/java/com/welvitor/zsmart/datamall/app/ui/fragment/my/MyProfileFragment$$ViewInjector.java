/*
 * Binds every view field and click handler of MyProfileFragment to an inflated layout, and clears
 * the field bindings again. inject looks up each required view id in source, casts the view to the
 * field's declared type and stores it on the target. For clickable ids it also attaches a
 * debouncing listener that forwards the click to the fragment's single onClick(View), which
 * switches on the view id. reset sets every field that inject assigned back to null and leaves the
 * listeners on the views. The fragment must call inject before it touches any bound field. After
 * reset those fields read null, and the fragment's network callbacks check for that.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

/**
 * T is bounded by the fragment type so inject can assign its package-private fields directly. That
 * only compiles because this class shares the fragment's package.
 */
public class MyProfileFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment> implements ButterKnife.Injector<T> {
    /**
     * Each step pairs findRequiredView with castView. findRequiredView fails with the quoted
     * description when the id is absent from source, and castView checks the view against the
     * field type using the same text. So a missing or wrongly typed view in the layout stops
     * binding at that id, and no later field or listener is set.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than this
        // variable, so reassigning it does not affect listeners attached earlier.
        View view;
        // mRefreshLayout and its two siblings are the pull-to-refresh containers for the customer,
        // account and subscriber panels, one per tab.
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.swipe_refresh1, "field 'mRefreshLayout1'");
        target.mRefreshLayout1 = finder.castView(view, R.id.swipe_refresh1, "field 'mRefreshLayout1'");
        view = finder.findRequiredView(source, R.id.swipe_refresh2, "field 'mRefreshLayout2'");
        target.mRefreshLayout2 = finder.castView(view, R.id.swipe_refresh2, "field 'mRefreshLayout2'");
        // Toolbar title; the fragment sets it to the profile title on first inflate.
        view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'actionBartitle'");
        target.actionBartitle = finder.castView(view, R.id.main_toobar_title, "field 'actionBartitle'");
        // The description names both the field and the onClick method because this id serves both.
        // castView gets only the field part.
        view = finder.findRequiredView(source, R.id.query_custom, "field 'queryCustom' and method 'onClick'");
        target.queryCustom = finder.castView(view, R.id.query_custom, "field 'queryCustom'");
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has been released on the main thread, so a fast double tap reaches onClick once.
        // The fragment's own queryCustom.performClick calls pass through this same listener.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // p0 is the clicked view; the fragment tells the handlers apart only by
                        // its id.
                        target.onClick(p0);
                    }
                });
        // Account tab header; the fragment's onClick shows the account panel and fills it from
        // cached account data.
        view = finder.findRequiredView(source, R.id.query_account, "field 'queryAccount' and method 'onClick'");
        target.queryAccount = finder.castView(view, R.id.query_account, "field 'queryAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Subscriber tab header, bound the same way as the other two headers.
        view = finder.findRequiredView(source, R.id.query_subscriber, "field 'querySubscriber' and method 'onClick'");
        target.querySubscriber = finder.castView(view, R.id.query_subscriber, "field 'querySubscriber'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Plain display fields from here on get no listener. The fragment writes text, hints and
        // colours into them.
        view = finder.findRequiredView(source, R.id.my_profile_cust_name, "field 'custName'");
        target.custName = finder.castView(view, R.id.my_profile_cust_name, "field 'custName'");
        view = finder.findRequiredView(source, R.id.customer_name_title, "field 'customer_name_title'");
        target.customer_name_title = finder.castView(view, R.id.customer_name_title, "field 'customer_name_title'");
        view = finder.findRequiredView(source, R.id.front_title, "field 'front_title'");
        target.front_title = finder.castView(view, R.id.front_title, "field 'front_title'");
        view = finder.findRequiredView(source, R.id.nrc_number_title, "field 'nrc_number_title'");
        target.nrc_number_title = finder.castView(view, R.id.nrc_number_title, "field 'nrc_number_title'");
        view = finder.findRequiredView(source, R.id.my_profile_gender, "field 'gender'");
        target.gender = finder.castView(view, R.id.my_profile_gender, "field 'gender'");
        view = finder.findRequiredView(source, R.id.my_profile_address, "field 'address'");
        target.address = finder.castView(view, R.id.my_profile_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.my_profile_email, "field 'email'");
        target.email = finder.castView(view, R.id.my_profile_email, "field 'email'");
        view = finder.findRequiredView(source, R.id.nrc_passport_number, "field 'nrc_passport_number'");
        target.nrc_passport_number = finder.castView(view, R.id.nrc_passport_number, "field 'nrc_passport_number'");
        // Both image views are clickable. The fragment opens a full-size viewer only when it holds
        // image data for that side.
        view = finder.findRequiredView(source, R.id.front_image, "field 'front_image' and method 'onClick'");
        target.front_image = finder.castView(view, R.id.front_image, "field 'front_image'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.shadow_image, "field 'shadow_image' and method 'onClick'");
        target.shadow_image = finder.castView(view, R.id.shadow_image, "field 'shadow_image'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The divider fields are declared as plain View, so the found view is stored without
        // castView.
        view = finder.findRequiredView(source, R.id.profile_divide_line1, "field 'divideLine1'");
        target.divideLine1 = view;
        view = finder.findRequiredView(source, R.id.profile_divide_line2, "field 'divideLine2'");
        target.divideLine2 = view;
        view = finder.findRequiredView(source, R.id.custom_linear, "field 'custLinear'");
        target.custLinear = finder.castView(view, R.id.custom_linear, "field 'custLinear'");
        view = finder.findRequiredView(source, R.id.account_linear, "field 'accountLinear'");
        target.accountLinear = finder.castView(view, R.id.account_linear, "field 'accountLinear'");
        view = finder.findRequiredView(source, R.id.title_bill_delivery_mode, "field 'mTitleBillDeliveryMode'");
        target.mTitleBillDeliveryMode = finder.castView(view, R.id.title_bill_delivery_mode, "field 'mTitleBillDeliveryMode'");
        view = finder.findRequiredView(source, R.id.title_bill_fle_format, "field 'mTitleBillFleFormat'");
        target.mTitleBillFleFormat = finder.castView(view, R.id.title_bill_fle_format, "field 'mTitleBillFleFormat'");
        view = finder.findRequiredView(source, R.id.bill_delivery_mode, "field 'billDeliveryMode'");
        target.billDeliveryMode = finder.castView(view, R.id.bill_delivery_mode, "field 'billDeliveryMode'");
        view = finder.findRequiredView(source, R.id.bill_fle_format, "field 'billFleFormat'");
        target.billFleFormat = finder.castView(view, R.id.bill_fle_format, "field 'billFleFormat'");
        view = finder.findRequiredView(source, R.id.title_bill_address, "field 'titleBillAddress'");
        target.titleBillAddress = finder.castView(view, R.id.title_bill_address, "field 'titleBillAddress'");
        view = finder.findRequiredView(source, R.id.bill_address, "field 'billAddress'");
        target.billAddress = finder.castView(view, R.id.bill_address, "field 'billAddress'");
        // subsLinear, custLinear and accountLinear are the three panels that the fragment's tab
        // handling shows one at a time.
        view = finder.findRequiredView(source, R.id.subscribe_linear, "field 'subsLinear'");
        target.subsLinear = finder.castView(view, R.id.subscribe_linear, "field 'subsLinear'");
        view = finder.findRequiredView(source, R.id.accout_number, "field 'accoutNumber'");
        target.accoutNumber = finder.castView(view, R.id.accout_number, "field 'accoutNumber'");
        view = finder.findRequiredView(source, R.id.account_type, "field 'accountType'");
        target.accountType = finder.castView(view, R.id.account_type, "field 'accountType'");
        view = finder.findRequiredView(source, R.id.email_address, "field 'emailAddress'");
        target.emailAddress = finder.castView(view, R.id.email_address, "field 'emailAddress'");
        // Subscriber detail fields, filled from cached subscriber data when the subscriber tab is
        // selected.
        view = finder.findRequiredView(source, R.id.iccid, "field 'iccid'");
        target.iccid = finder.castView(view, R.id.iccid, "field 'iccid'");
        view = finder.findRequiredView(source, R.id.msisdn, "field 'msisdn'");
        target.msisdn = finder.castView(view, R.id.msisdn, "field 'msisdn'");
        view = finder.findRequiredView(source, R.id.language, "field 'language'");
        target.language = finder.castView(view, R.id.language, "field 'language'");
        // Submit button; the fragment keeps it disabled until an edit or a new photo arrives.
        view = finder.findRequiredView(source, R.id.my_profile__submit, "field 'my_profile__submit' and method 'onClick'");
        target.my_profile__submit = finder.castView(view, R.id.my_profile__submit, "field 'my_profile__submit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // front_line and shadow_line open the photo source dialog for their side. cust_name_line
        // and nrc_passport_number_line below are bound and clickable in the same way.
        view = finder.findRequiredView(source, R.id.front_line, "field 'front_line' and method 'onClick'");
        target.front_line = finder.castView(view, R.id.front_line, "field 'front_line'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.shadow_line, "field 'shadow_line' and method 'onClick'");
        target.shadow_line = finder.castView(view, R.id.shadow_line, "field 'shadow_line'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cust_name_line, "field 'cust_name_line' and method 'onClick'");
        target.cust_name_line = finder.castView(view, R.id.cust_name_line, "field 'cust_name_line'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.nrc_passport_number_line, "field 'nrc_passport_number_line' and method 'onClick'");
        target.nrc_passport_number_line = finder.castView(view, R.id.nrc_passport_number_line, "field 'nrc_passport_number_line'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // scrollview is bound but gets no listener.
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        // The remaining five ids have a click handler but no field. Only their listener is
        // attached, so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // gender_line, address_line and email_line each make the fragment open an edit screen for
        // the matching value.
        view = finder.findRequiredView(source, R.id.gender_line, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.address_line, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.email_line, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Like the others, this forwards to onClick, whose case for this id calls
        // setLogoOnClickListener.
        view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls each of the forty fields that inject assigned, in the same order; listeners attached
     * during inject stay on the views. The fragment calls this from onDestroy, and its query
     * callbacks test custName or front_line for null to detect that the bindings are gone.
     */
    @Override public void reset(T target) {
        target.mRefreshLayout = null;
        target.mRefreshLayout1 = null;
        target.mRefreshLayout2 = null;
        target.actionBartitle = null;
        target.queryCustom = null;
        target.queryAccount = null;
        target.querySubscriber = null;
        target.custName = null;
        target.customer_name_title = null;
        target.front_title = null;
        target.nrc_number_title = null;
        target.gender = null;
        target.address = null;
        target.email = null;
        target.nrc_passport_number = null;
        target.front_image = null;
        target.shadow_image = null;
        target.divideLine1 = null;
        target.divideLine2 = null;
        target.custLinear = null;
        target.accountLinear = null;
        target.mTitleBillDeliveryMode = null;
        target.mTitleBillFleFormat = null;
        target.billDeliveryMode = null;
        target.billFleFormat = null;
        target.titleBillAddress = null;
        target.billAddress = null;
        target.subsLinear = null;
        target.accoutNumber = null;
        target.accountType = null;
        target.emailAddress = null;
        target.iccid = null;
        target.msisdn = null;
        target.language = null;
        target.my_profile__submit = null;
        target.front_line = null;
        target.shadow_line = null;
        target.cust_name_line = null;
        target.nrc_passport_number_line = null;
        target.scrollview = null;
    }
}
