/*
 * Draws a gray full ring with a blue arc over it whose sweep follows the progress. setProgress
 * clamps the value to 0 through 100 and asks for a redraw. onDraw recomputes the ring's bounds
 * from the current size each time, so resizing needs no extra step.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise to the progress, 0 to 100.
 */
public class CircularProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp; on a density-2 screen the ring is 12 pixels wide.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.parseColor("#DDDDDD"));
        bar.setStyle(Paint.Style.STROKE);
        bar.setStrokeWidth(stroke);
        bar.setColor(Color.parseColor("#1565C0"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        // Inset by half the stroke so the whole stroke stays inside the view; a view that is not
        // square gives an oval.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, track);
        // The arc starts at -90 degrees, the top, and sweeps 3.6 degrees per percent. For example,
        // 25 gives 90 degrees, a quarter ring ending at the right.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, bar);
    }
}
