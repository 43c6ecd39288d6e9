package com.welvitor.zsmart.datamall.app.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The signed-in main screen, holding the tab containers. Results its pages asked for through it
 * (the permission screen) go on to the page shown.
 */
public abstract class HomeBaseActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started from fragments carry their index in the upper 16 bits, and the support
        // library delivers those itself. Only the activity's own requests go on.
        if (requestCode >> 16 != 0 || getSupportFragmentManager().getFragments() == null) {
            return;
        }
        for (Fragment tab : getSupportFragmentManager().getFragments()) {
            // Only the visible tab's top page gets the result.
            if (tab instanceof SupportFragment && !tab.isHidden()) {
                SupportFragment page = ((SupportFragment) tab).getTopChildFragment();
                if (page != null) {
                    page.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
