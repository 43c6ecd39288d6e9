/*
 * Makes radio buttons nested at any depth inside this group behave as one set where only one is
 * checked. Each view added through addView is walked recursively, and every RadioButton found gets
 * the shared childListener. When one of those buttons becomes checked, the listener walks the
 * whole tree to uncheck the others. It then reports the checked button's id to the listener stored
 * by setOnCheckedChangeListener.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A radio group whose buttons sit inside rows (layouts) of their own: checking any of them
 * unchecks the others and tells the listener the checked button's id.
 */
public class MyRadioGroup extends RadioGroup {
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * True only while uncheckOthers is running, so any checked-change callback raised during that
     * walk is ignored.
     */
    private boolean protectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // A button turning off is never reported; only a button turning on starts the walk and
            // the report.
            if (!isChecked || protectFromCheckedChange) {
                return;
            }
            protectFromCheckedChange = true;
            uncheckOthers(MyRadioGroup.this, button);
            protectFromCheckedChange = false;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(MyRadioGroup.this, button.getId());
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The child's subtree is walked as it stands at the moment it is added.
        watch(child);
    }

    private void watch(View view) {
        // Recursion stops at a RadioButton; a ViewGroup is searched child by child, and any other
        // view is ignored.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    private static void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Every other RadioButton in the subtree is set unchecked, even ones already off; the
            // checked button is skipped by identity, not by id.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept here and not passed to RadioGroup, so only childListener reports changes, with this
        // group as the source.
        onCheckedChangeListener = listener;
    }
}
