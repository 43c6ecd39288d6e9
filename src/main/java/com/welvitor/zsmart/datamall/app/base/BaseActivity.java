/*
 * Base for every screen. Subclasses supply initView and initData and override onClick only when
 * they need clicks. Each screen has one wait dialog, created lazily, and BaseFragment pages call
 * show and hide on it, so overlapping requests share it. The display language is changed by
 * replacing the locale in the resources' configuration.
 */
package com.welvitor.zsmart.datamall.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The app's screens: one wait dialog shared by the screen and its pages, the keyboard, and the
 * display language.
 */
public abstract class BaseActivity extends SupportActivity implements View.OnClickListener {
    /**
     * This is null until the first showWaitDialog call, and that same dialog is reused afterwards.
     */
    private ProgressDialog waitDialog;

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
        }
        // Nothing is shown on a finishing screen. A dialog that is already up is not shown again,
        // so repeated calls leave a single dialog.
        if (!isFinishing() && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        // Does nothing if the dialog was never created or is already closed.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void hideSoftInputFromWindow() {
        // The keyboard is hidden only when some view has focus, because its window token is
        // needed.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes lang ("en" or "my") the language of the resources that the screen inflates after.
     */
    @SuppressWarnings("deprecation")
    public void setDefaultLanguage(String lang) {
        // The configuration of the base context's resources is updated in place. Views already
        // inflated keep their text, and only later inflations use the new language.
        Resources resources = getBaseContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // The deprecated locale field is why the method carries @SuppressWarnings. For example,
        // lang "my" yields new Locale("my").
        configuration.locale = new Locale(lang);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
