package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The Help tab, holding the pages that start from HelpCenterFragment.
 */
public class HelpCenterContainer extends BaseLazyMainFragment {

    public static HelpCenterContainer newInstance() {
        return new HelpCenterContainer();
    }

    /**
     * Each call gives a fresh HelpCenterFragment as the tab's first page.
     */
    @Override
    protected SupportFragment newRootFragment() {
        return HelpCenterFragment.newInstance();
    }
}
