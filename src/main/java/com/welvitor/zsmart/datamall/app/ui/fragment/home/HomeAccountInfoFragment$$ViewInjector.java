/*
 * Connects HomeAccountInfoFragment's view fields to the views of its inflated layout, and routes
 * taps on six of those views to the fragment's one onClick method. inject looks up each id in the
 * source, casts the view to the field's type and assigns it. Where a click is bound, a debouncing
 * listener is attached to that same view before the local variable moves on to the next id. reset
 * clears every field inject assigned, so it must follow inject; it undoes only the fields and
 * leaves the listeners in place.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.widget.CircularProgressBar;
import com.welvitor.zsmart.datamall.app.widget.FixHeightExpandableListView;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

/**
 * Generic over T so one injector serves HomeAccountInfoFragment and any subclass of it. It writes
 * the fragment's package-visible fields directly, which works only because this class sits in the
 * same package.
 */
public class HomeAccountInfoFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeAccountInfoFragment> implements ButterKnife.Injector<T> {

	/**
	 * Each step calls findRequiredView, which throws when the id is absent from source, then
	 * castView, which throws when the view is not of the field's type. The quoted text only feeds
	 * those error messages. A layout missing any of these ids therefore fails here instead of
	 * leaving a null field.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every pair reuses the one local view variable, and castView takes its target type from
		// the field being assigned, so the cast types here come from the field declarations.
		view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mRefreshLayout'");
		target.mRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mRefreshLayout'");
		view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'title'");
		target.title = finder.castView(view, R.id.main_toobar_title, "field 'title'");
		// The text names both the field and the click method because this one view serves both.
		// The listener below is attached while view still points at balance_list.
		view = finder.findRequiredView(source, R.id.balance_list, "field 'balanceList' and method 'onClick'");
		target.balanceList = finder.castView(view, R.id.balance_list, "field 'balanceList'");
		// DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
		// handled, so a quick double tap calls onClick once. doClick passes the tapped view on,
		// which lets onClick branch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All six bound views call the same onClick, so binding a new click here also
				// needs a matching case in that method's switch on the view id.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.service_list, "field 'serviceList' and method 'onClick'");
		target.serviceList = finder.castView(view, R.id.service_list, "field 'serviceList'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_mobile_number, "field 'detailMobileNumber'");
		target.detailMobileNumber = finder.castView(view, R.id.detail_mobile_number, "field 'detailMobileNumber'");
		view = finder.findRequiredView(source, R.id.default_price_plan, "field 'defaultPricePlan'");
		target.defaultPricePlan = finder.castView(view, R.id.default_price_plan, "field 'defaultPricePlan'");
		view = finder.findRequiredView(source, R.id.detail_account_type, "field 'acctType'");
		target.acctType = finder.castView(view, R.id.detail_account_type, "field 'acctType'");
		view = finder.findRequiredView(source, R.id.amount_avaliable, "field 'amountAvaliable'");
		target.amountAvaliable = finder.castView(view, R.id.amount_avaliable, "field 'amountAvaliable'");
		view = finder.findRequiredView(source, R.id.amount_avaliable_line, "field 'amount_avaliable_line'");
		target.amount_avaliable_line = finder.castView(view, R.id.amount_avaliable_line, "field 'amount_avaliable_line'");
		view = finder.findRequiredView(source, R.id.go_top_up, "field 'goTopUp' and method 'onClick'");
		target.goTopUp = finder.castView(view, R.id.go_top_up, "field 'goTopUp'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.credit_limit, "field 'creditLimit'");
		target.creditLimit = finder.castView(view, R.id.credit_limit, "field 'creditLimit'");
		view = finder.findRequiredView(source, R.id.credit_limit_line, "field 'credit_limit_line'");
		target.credit_limit_line = finder.castView(view, R.id.credit_limit_line, "field 'credit_limit_line'");
		view = finder.findRequiredView(source, R.id.balance_list_no_data_tips_oh, "field 'balanceListNodataTipsView'");
		target.balanceListNodataTipsView = finder.castView(view, R.id.balance_list_no_data_tips_oh, "field 'balanceListNodataTipsView'");
		view = finder.findRequiredView(source, R.id.service_list_no_data_tips_oh, "field 'serviceListNodataTipsView'");
		target.serviceListNodataTipsView = finder.castView(view, R.id.service_list_no_data_tips_oh, "field 'serviceListNodataTipsView'");
		view = finder.findRequiredView(source, R.id.balance_list_content, "field 'balanceListContent'");
		target.balanceListContent = finder.castView(view, R.id.balance_list_content, "field 'balanceListContent'");
		view = finder.findRequiredView(source, R.id.service_list_content, "field 'serviceListContent'");
		target.serviceListContent = finder.castView(view, R.id.service_list_content, "field 'serviceListContent'");
		view = finder.findRequiredView(source, R.id.account_detail_scrollview, "field 'scrollViewContainer'");
		target.scrollViewContainer = finder.castView(view, R.id.account_detail_scrollview, "field 'scrollViewContainer'");
		view = finder.findRequiredView(source, R.id.detail_balance_expand_listview, "field 'detailAccountBalanceExpandListview'");
		target.detailAccountBalanceExpandListview = finder.castView(view, R.id.detail_balance_expand_listview, "field 'detailAccountBalanceExpandListview'");
		view = finder.findRequiredView(source, R.id.detail_service_expand_listview, "field 'detailAccountServiceExpandListview'");
		target.detailAccountServiceExpandListview = finder.castView(view, R.id.detail_service_expand_listview, "field 'detailAccountServiceExpandListview'");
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
		view = finder.findRequiredView(source, R.id.change_plan, "field 'changePlan' and method 'onClick'");
		target.changePlan = finder.castView(view, R.id.change_plan, "field 'changePlan'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.avail_credit_limit, "field 'availCreditLimit'");
		target.availCreditLimit = finder.castView(view, R.id.avail_credit_limit, "field 'availCreditLimit'");
		view = finder.findRequiredView(source, R.id.avail_credit_limit_line, "field 'availCreditLimitLine'");
		target.availCreditLimitLine = finder.castView(view, R.id.avail_credit_limit_line, "field 'availCreditLimitLine'");
		// home_open_drawer and home_linked_switch_btn get only a click listener and no field.
		// Nothing for them appears in reset, and the fragment sees these views only as the view
		// passed to onClick.
		view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets to null each of the 34 fields that inject assigned, so the fragment keeps no view
	 * references once its view is gone. Listeners stay on the views. Any fragment code that
	 * touches these fields after reset will hit null.
	 */
	@Override
	public void reset(T target) {
		target.mRefreshLayout = null;
		target.title = null;
		target.balanceList = null;
		target.serviceList = null;
		target.detailMobileNumber = null;
		target.defaultPricePlan = null;
		target.acctType = null;
		target.amountAvaliable = null;
		target.amount_avaliable_line = null;
		target.goTopUp = null;
		target.creditLimit = null;
		target.credit_limit_line = null;
		target.balanceListNodataTipsView = null;
		target.serviceListNodataTipsView = null;
		target.balanceListContent = null;
		target.serviceListContent = null;
		target.scrollViewContainer = null;
		target.detailAccountBalanceExpandListview = null;
		target.detailAccountServiceExpandListview = null;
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
		target.changePlan = null;
		target.availCreditLimit = null;
		target.availCreditLimitLine = null;
	}
}
