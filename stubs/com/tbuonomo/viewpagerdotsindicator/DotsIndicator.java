/*
 * Stands in for DotsIndicator of tbuonomo's dotsindicator library (com.tbuonomo:dotsindicator):
 * a small working replacement with the members the app calls.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the dot of the page on screen is drawn larger and
 * opaque, the others small and faded.
 */
public class DotsIndicator extends LinearLayout {
    private static final float DOT_DP = 8f;
    private static final float SELECTED_SCALE = 1.5f;

    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection();
        }
    };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        // Unlike the library, which reads styling attributes such as dotsColor, dotsSize and
        // dotsSpacing from attrs, this stub only passes attrs to LinearLayout, so every dot is
        // white and 8dp across with a half-dot margin on each side, whatever the layout XML sets.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (viewPager == DotsIndicator.this.viewPager) {
                    buildDots();
                }
            }
        });
        buildDots();
    }

    private void buildDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        // Tall enough for the enlarged dot of the current page.
        setMinimumHeight((int) Math.ceil(size * SELECTED_SCALE));
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateSelection();
    }

    private void updateSelection() {
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == current;
            dot.setScaleX(selected ? SELECTED_SCALE : 1f);
            dot.setScaleY(selected ? SELECTED_SCALE : 1f);
            dot.setAlpha(selected ? 1f : 0.4f);
        }
    }
}
