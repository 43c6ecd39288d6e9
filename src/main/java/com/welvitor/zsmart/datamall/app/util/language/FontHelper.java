/*
 * Walks a view tree depth first and sets one typeface on every TextView it reaches. Groups are
 * descended into and other views are left alone. applyFont loads the typeface from an asset path
 * first, and setDialogTextFont applies the Myanmar font asset to a dialog's decor view.
 */
package com.welvitor.zsmart.datamall.app.util.language;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface on every text of a view tree.
 */
public class FontHelper {
    private static final String ZAWGYI = "font/zawgyi.ttf";

    public static void applyFont(Context context, View root, String assetPath) {
        // A new typeface is loaded from assets on every call, and a wrong path makes
        // createFromAsset throw.
        applyDefaultFont(context, root, Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    /**
     * context is passed down but not used in the walk itself.
     */
    public static void applyDefaultFont(Context context, View root, Typeface typeface) {
        // TextView subclasses such as buttons and edit fields match here too, and their children
        // are not searched.
        if (root instanceof TextView) {
            ((TextView) root).setTypeface(typeface);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyDefaultFont(context, group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * A dialog's texts get the Myanmar font.
     */
    public static void setDialogTextFont(View decorView) {
        // decorView must already hold the dialog's content, since views added later are not
        // reached.
        applyFont(decorView.getContext(), decorView, ZAWGYI);
    }
}
