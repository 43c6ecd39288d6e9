/*
 * Binds the fragment's views at inject time. For each layout id it looks up a view that must
 * exist, casts it to the field's type and stores it on the target. The six month buttons and the
 * drawer and switch buttons also get a click listener that forwards to target.onClick. reset
 * clears the nine view fields so the target no longer holds those views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

/**
 * 充值历史
 *
 */
public class MyTopUpHistoryFragment$$ViewInjector<T extends MyTopUpHistoryFragment> implements
		ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// findRequiredView throws when the id is absent from source. The quoted description goes
		// into that error message, and castView reuses it if the view has the wrong type.
		view = finder.findRequiredView(source,
				R.id.main_toobar_title, "field 'title'");
		target.title = finder.castView(view,
				R.id.main_toobar_title, "field 'title'");


		view = finder.findRequiredView(source,
				R.id.btn_1, "field 'firstBtn' and method 'onClick'");
		target.firstBtn = finder.castView(view,
				R.id.btn_1, "field 'firstBtn'");
		// DebouncingOnClickListener drops clicks that follow another too quickly, which limits
		// duplicate queries from repeated taps. Every listener here calls the same onClick, which
		// tells the buttons apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.btn_2, "field 'secondBtn' and method 'onClick'");
		target.secondBtn = finder.castView(view,
				R.id.btn_2,"field 'secondBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.btn_3, "field 'thirdBtn' and method 'onClick'");
		target.thirdBtn = finder.castView(view,
				R.id.btn_3,"field 'thirdBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.btn_4, "field 'forthBtn' and method 'onClick'");
		target.forthBtn = finder.castView(view,
				R.id.btn_4,"field 'forthBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.btn_5, "field 'fifthBtn' and method 'onClick'");
		target.fifthBtn = finder.castView(view,
				R.id.btn_5,"field 'fifthBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.btn_6, "field 'sixBtn' and method 'onClick'");
		target.sixBtn = finder.castView(view,
				R.id.btn_6,"field 'sixBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.no_data_tips_oh, "field 'nodataTipsView'");
		target.nodataTipsView = finder.castView(view,
				R.id.no_data_tips_oh,"field 'nodataTipsView'");

		view = finder.findRequiredView(source,
				R.id.rechargeHistoryListview, "field 'rechargeHistoryListview'");
		target.rechargeHistoryListview = finder.castView(view,
				R.id.rechargeHistoryListview,"field 'rechargeHistoryListview'");


		// These two views are looked up only to receive the click listener. The target keeps no
		// field for them, so reset has nothing to clear for them.
		view = finder.findRequiredView(source,
				R.id.home_open_drawer, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = finder.findRequiredView(source,
				R.id.home_linked_switch_btn, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Nulls the same nine fields that inject assigns. The click listeners stay attached to the
	 * views themselves.
	 */
	@Override
	public void reset(T target) {

		target.title = null;
		target.firstBtn = null;
		target.secondBtn = null;
		target.thirdBtn = null;
		target.forthBtn = null;
		target.fifthBtn = null;
		target.sixBtn = null;
		target.nodataTipsView = null;
		target.rechargeHistoryListview = null;
	}
}
