package com.mellemex.glitchvideoeditor.More;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import promo.ScaledScroller;

/**
 * A ViewPager that turns to the next page by itself every interval once startAutoScroll() has started it. With
 * cycle on, the last page is followed by the first. A touch stops the turning while the finger is
 * down when stopScrollWhenTouch is set. Automatic turns are drawn more slowly than swipes, through
 * a promo.ScaledScroller installed as the pager's scroller.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final long DEFAULT_INTERVAL = 1500;
    /**
     * Automatic turns take this many times the pager's own scroll duration.
     */
    private static final double AUTO_SCROLL_DURATION_SCALE = 3.0;

    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll = false;
    private boolean stoppedByTouch = false;
    private ScaledScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager keeps its scroller and interpolator in private fields, so the scaled scroller is
     * put in their place by reflection. If that fails, the pager keeps its own scroller.
     */
    private void installScroller() {
        try {
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * Starts turning the pages, the first turn one interval from now.
     */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Turns to the next page; after the last one, to the first when cycling, else it stops.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (!cycle) {
                stopAutoScroll();
                return;
            }
            next = 0;
        }
        if (scroller != null) {
            scroller.setDurationScale(AUTO_SCROLL_DURATION_SCALE);
        }
        setCurrentItem(next, true);
        if (scroller != null) {
            scroller.setDurationScale(1.0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The turning pauses while the pager is off screen, so no turns are posted for it then.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
