package com.welvitor.zsmart.datamall.app.util;

import android.graphics.Bitmap;

/**
 * Scales a picture down for display, to at most 480 pixels on its longer side.
 */
public class CompressBitmap {
    private static final int MAX_SIDE = 480;

    public static Bitmap comp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            // A picture that is small enough comes back as the same object, not a copy.
            return bitmap;
        }
        // For example, 960x640 gives a scale of 0.5 and 480x320. The max(1, ...) keeps a very thin
        // picture from rounding a side to 0, which createScaledBitmap rejects.
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
