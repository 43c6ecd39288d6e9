package com.welvitor.zsmart.datamall.app.base;

/**
 * The signed-in main screen, holding the tab containers.
 */
public abstract class HomeBaseActivity extends BaseActivity {
}
