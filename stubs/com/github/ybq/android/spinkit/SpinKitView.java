/*
 * Stands in for Android-SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), which no Maven
 * registry serves: a small working replacement with the members the app calls.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: an arc in the view's colour that turns while the view is shown.
 */
public class SpinKitView extends View {
    private static final int DEGREES_PER_FRAME = 12;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle = 0;
    private boolean spinning = false;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            angle = (angle + DEGREES_PER_FRAME) % 360;
            invalidate();
            if (spinning) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores the style and colour given in layout attributes, so every view starts as a
     * white arc until setColor is called; the library's view reads its animation style and colour
     * from those attributes.
     */
    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }

    private void updateSpinning() {
        boolean shouldSpin = isAttachedToWindow() && getVisibility() == VISIBLE;
        if (shouldSpin && !spinning) {
            spinning = true;
            postDelayed(spin, FRAME_MS);
        } else if (!shouldSpin && spinning) {
            spinning = false;
            removeCallbacks(spin);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateSpinning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        spinning = false;
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }
}
