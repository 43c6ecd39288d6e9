/*
 * Looks up each required view of the password-change layout by id, casts it into the matching
 * field of the target fragment, and attaches debounced click listeners to three views that all
 * forward to the same target.onClick. inject must run on an already inflated view hierarchy; reset
 * nulls the six bound fields so the fragment no longer holds those views, but it does not remove
 * the listeners set here.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout, and the quoted
		// description names the field in that failure message.
		view = finder.findRequiredView(source, R.id.main_toobar_title, "field 'actionBartitle'");
		target.actionBartitle = finder.castView(view, R.id.main_toobar_title, "field 'actionBartitle'");
		view = finder.findRequiredView(source, R.id.oldpassword, "field 'oldPassword'");
		target.oldPassword = finder.castView(view, R.id.oldpassword, "field 'oldPassword'");
		view = finder.findRequiredView(source, R.id.newpassword, "field 'newPassword'");
		target.newPassword = finder.castView(view, R.id.newpassword, "field 'newPassword'");
		view = finder.findRequiredView(source, R.id.confirmpassword, "field 'confirmPassword'");
		target.confirmPassword = finder.castView(view, R.id.confirmpassword, "field 'confirmPassword'");
		view = finder.findRequiredView(source, R.id.password_wrong_reminder, "field 'passwordWrongReminder'");
		target.passwordWrongReminder = finder.castView(view, R.id.password_wrong_reminder, "field 'passwordWrongReminder'");
		// The save button is bound both as a field and as a click source, so the same view is
		// first cast into saveNewPwd and then given a listener.
		view = finder.findRequiredView(source, R.id.savenewpassword, "field 'saveNewPwd' and method 'onClick'");
		target.saveNewPwd = finder.castView(view, R.id.savenewpassword, "field 'saveNewPwd'");
		// The debouncing listener suppresses rapid repeated clicks, so a quick double tap on save
		// reaches onClick only once.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
		// The drawer and switch buttons are click sources only, with no field on the target.
		view = finder.findRequiredView(source, R.id.home_open_drawer, "method 'onClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.home_linked_switch_btn, "method 'onClick'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.onClick(p0);
				}
			});
	}

	/**
	 * Only the six view fields are cleared.
	 */
	@Override public void reset(T target) {
		target.actionBartitle = null;
		target.oldPassword = null;
		target.newPassword = null;
		target.confirmPassword = null;
		target.passwordWrongReminder = null;
		target.saveNewPwd = null;
	}
}
