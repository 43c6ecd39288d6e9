/*
 * Supplies ServiceEntryFragment as the first page of the Services tab through newRootFragment, and
 * keeps the base class's isFirstTab answer.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The Services tab, holding the pages that start from ServiceEntryFragment.
 */
public class ServiceEntryContainer extends BaseLazyMainFragment {

    /**
     * Takes no arguments, because the container builds its root page itself.
     */
    public static ServiceEntryContainer newInstance() {
        return new ServiceEntryContainer();
    }

    @Override
    protected SupportFragment newRootFragment() {
        return ServiceEntryFragment.newInstance();
    }
}
