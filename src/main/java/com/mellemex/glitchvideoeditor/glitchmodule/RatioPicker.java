/*
 * Shows a row through PanelHost and adds a chip for each ratio in enum order, so Original comes
 * first. Every tap on a chip calls the listener with that chip's ratio, with no check for repeats.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import editor.PanelHost;

/** The ratio panel: one chip per AspectRatios.Ratio. */
public class RatioPicker {
    public static void show(Activity activity, final RatioListener listener) {
        LinearLayout row = PanelHost.showRow(activity);
        for (final AspectRatios.Ratio ratio : AspectRatios.Ratio.values()) {
            PanelHost.addChip(row, ratio.label, Color.DKGRAY).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRatioSelected(ratio);
                }
            });
        }
    }
}
