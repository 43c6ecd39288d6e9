package com.welvitor.zsmart.datamall.app.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The app's pages; they share their screen's wait dialog.
 */
public class BaseFragment extends SupportFragment {

    public void showWaitDialog() {
        // A page that is not attached shows no dialog. The host must be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showWaitDialog();
        }
    }

    public void hideWaitDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideWaitDialog();
        }
    }

    /**
     * The toolbar's logo; it leads nowhere.
     */
    public void setLogoOnClickListener() {
    }
}
