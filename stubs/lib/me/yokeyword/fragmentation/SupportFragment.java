package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Replacement of the Fragmentation library's SupportFragment (me.yokeyword.fragmentation), with
 * the members this app calls. Pages are stacked in a fragment manager's back stack, one entry per
 * page named after its class: start pushes a page beside this one (committed, it shows once the main
 * thread is free), popTo and popToChild go back at once to the newest page of a class, in this
 * fragment's own stack or in the one it holds.
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    /**
     * Puts the root page into the container and onto the stack this fragment holds.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getChildFragmentManager().beginTransaction().add(containerId, toFragment, tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Shows toFragment over this page, in the same stack.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        String tag = toFragment.getClass().getName();
        fragmentManager.beginTransaction().add(getId(), toFragment, tag).hide(this).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Goes back in this page's stack to the newest page of the class, which stays unless
     * includeTargetFragment.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        pop(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        pop(getChildFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /**
     * As popToChild, then runs afterPopTransactionRunnable.
     */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment,
                           Runnable afterPopTransactionRunnable) {
        popToChild(targetFragmentClass, includeTargetFragment);
        afterPopTransactionRunnable.run();
    }

    public void popChild() {
        getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Pops at once; while the stack is still changing (a page asking from its own creation), the
     * pop runs as soon as that change is done.
     */
    private static void pop(FragmentManager fragmentManager, Class<?> targetFragmentClass, boolean include) {
        int flags = include ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
        try {
            fragmentManager.popBackStackImmediate(targetFragmentClass.getName(), flags);
        } catch (IllegalStateException changing) {
            fragmentManager.popBackStack(targetFragmentClass.getName(), flags);
        }
    }

    /**
     * The page on top of the stack this fragment holds, or null.
     */
    public SupportFragment getTopChildFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        return (SupportFragment) fragmentManager.findFragmentByTag(
                fragmentManager.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * Handles the back key when it returns true.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
