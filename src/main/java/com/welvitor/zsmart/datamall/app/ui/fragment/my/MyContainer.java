package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The My tab, holding the pages that start from MyFragment.
 */
public class MyContainer extends BaseLazyMainFragment {

    public static MyContainer newInstance() {
        return new MyContainer();
    }

    /**
     * Each call gives a fresh MyFragment as the tab's first page.
     */
    @Override
    protected SupportFragment newRootFragment() {
        return MyFragment.newInstance();
    }
}
