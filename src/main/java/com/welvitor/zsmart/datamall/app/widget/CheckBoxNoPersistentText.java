package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box whose label is not kept in the saved state, so the label the screen sets for the
 * chosen language wins.
 */
public class CheckBoxNoPersistentText extends CheckBox {

    public CheckBoxNoPersistentText(Context context) {
        this(context, null);
    }

    public CheckBoxNoPersistentText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With frozen text off, restoring state does not bring back the old label.
        setFreezesText(false);
    }
}
