/*
 * Supplies the Home tab's first page through newRootFragment and reports itself as the first tab
 * through isFirstTab.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The Home tab, holding the pages that start from HomeFragment.
 */
public class HomeContainer extends BaseLazyMainFragment {

    public static HomeContainer newInstance() {
        return new HomeContainer();
    }

    @Override
    protected SupportFragment newRootFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    protected boolean isFirstTab() {
        // Returns true; the other shown containers do not override this method.
        return true;
    }
}
