/*
 * Builds the glitch panel: each GlitchType gets a chip in a fresh PanelHost row, labelled from its
 * enum name and coloured like that type's timeline bar. Each chip's touch listener reports a press
 * as onGlitchStart and the release or cancel as onGlitchEnd, with the finger's speed.
 */
package editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mellemex.glitchvideoeditor.glitchmodule.GlitchType;

import utils.AppCatalog;

/**
 * The glitch panel: one chip per GlitchType, in its timeline colour. Holding a chip records that
 * glitch (onGlitchStart on touch down, onGlitchEnd on release).
 */
public class GlitchPicker {
    @SuppressLint("ClickableViewAccessibility")
    public static void show(Activity activity, final GlitchListener listener) {
        LinearLayout row = PanelHost.showRow(activity);
        final float density = activity.getResources().getDisplayMetrics().density;
        for (GlitchType type : GlitchType.values()) {
            final int id = type.getId();
            // Underscores become spaces and only the first letter stays upper case, so a name such
            // as AB_CD would read Ab cd.
            String name = type.name().replace('_', ' ');
            // A throwaway FilterItem supplies the colour index (the id modulo the colour count),
            // so the chip matches the bar it will record.
            int color = Color.parseColor(AppCatalog.colors[new FilterItem(id, 0, 0).getColorIndex()]);
            PanelHost.addChip(row, name.charAt(0) + name.substring(1).toLowerCase(), color).setOnTouchListener(new View.OnTouchListener() {
                // State of the current touch for this chip, set on ACTION_DOWN and read on
                // release.
                float downX, downY;
                long downTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downTime = event.getEventTime();
                        v.setAlpha(0.6f);
                        listener.onGlitchStart(id);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1f);
                        // Straight distance between press and release in screen pixels, divided by
                        // density to give dp.
                        float moved = (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY) / density;
                        // Speed in dp per 100 ms, with a 1 ms floor against dividing by zero: 30
                        // dp over 200 ms gives 30 * 100 / 200 = 15.
                        listener.onGlitchEnd(id, moved * 100f / Math.max(1L, event.getEventTime() - downTime));
                    }
                    // Claiming every event keeps the up or cancel coming to this chip.
                    return true;
                }
            });
        }
    }
}
