package com.welvitor.zsmart.datamall.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvitor.zsmart.datamall.app.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A bottom tab's container. It loads its root page when it is first shown; back pops its own
 * stack, then returns to the first tab, and on the first tab leaves the app.
 */
public abstract class BaseLazyMainFragment extends SupportFragment {

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }

    /**
     * Null when the host does not implement OnBackToFirstListener; back then goes to the activity.
     */
    protected OnBackToFirstListener _mBackToFirstListener;
    private boolean rootLoaded;

    protected abstract SupportFragment newRootFragment();

    /**
     * The first tab's container lets the back key leave the app.
     */
    protected boolean isFirstTab() {
        // Only the first tab's container overrides this to return true.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hidden tabs wait and load their root in onHiddenChanged when first shown.
        if (!isHidden()) {
            loadRootOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadRootOnce();
        }
    }

    private void loadRootOnce() {
        // rootLoaded is not saved across recreation. After a restore, the non-empty child back
        // stack stops a second root from loading.
        if (!rootLoaded && getChildFragmentManager().getBackStackEntryCount() == 0) {
            rootLoaded = true;
            loadRootFragment(R.id.fl_tab_container, newRootFragment());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The root stays at the bottom of the stack, so only the pages above it are popped.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            return true;
        }
        // Returning false lets the activity handle back, which leaves the app.
        if (isFirstTab() || _mBackToFirstListener == null) {
            return false;
        }
        _mBackToFirstListener.onBackToFirstFragment();
        return true;
    }
}
