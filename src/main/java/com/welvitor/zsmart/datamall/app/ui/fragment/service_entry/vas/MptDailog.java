/*
 * A reusable two-button dialog. The constructor sets up a title-less window with the dialog layout
 * and looks up its three views once. Callers then set the message, attach listeners and hide
 * either button before showing it.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

/**
 * The app's confirmation dialog: a message, a cancel button on the left and an OK button on the
 * right.
 */
public class MptDailog extends Dialog {
    private final TextView text;
    private final TextView leftBtn;
    private final TextView rightBtn;

    public MptDailog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mpt);
        text = (TextView) findViewById(R.id.mpt_dialog_text);
        leftBtn = (TextView) findViewById(R.id.mpt_dialog_left);
        rightBtn = (TextView) findViewById(R.id.mpt_dialog_right);
    }

    public void setDialogText(String message) {
        text.setText(message);
    }

    /**
     * Returns this so listener calls can be chained; a button with no listener does nothing when
     * tapped.
     */
    public MptDailog setLeftBtnOnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
        return this;
    }

    public MptDailog setRightBtnOnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
        return this;
    }

    public void setRightBtnText(String label) {
        rightBtn.setText(label);
    }

    public void hideLeftBtn() {
        leftBtn.setVisibility(View.GONE);
    }

    public void hideOkBtn() {
        rightBtn.setVisibility(View.GONE);
    }
}
