package com.welvitor.zsmart.datamall.app.base;

import butterknife.ButterKnife;

/**
 * The screens before and around signing in.
 */
public abstract class LoginBaseActivity extends BaseActivity {

    /**
     * Binds the screen's views, once its layout is set.
     */
    public void setView() {
        // Must be called after setContentView; views inflated later are not bound.
        ButterKnife.inject(this);
    }
}
