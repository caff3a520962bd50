package com.mellemex.glitchvideoeditor.glitchmodule;

import android.util.Size;

/** The output aspect ratios and their export sizes (720 on the short side). */
public class AspectRatios {
    public enum Ratio {
        r_ori("Original", 0, 0), r_1_1("1:1", 720, 720), r_4_5("4:5", 720, 900), r_16_9("16:9", 1280, 720),
        r_9_16("9:16", 720, 1280), r_4_3("4:3", 960, 720), r_3_4("3:4", 720, 960);

        public final String label;
        final int width, height;

        Ratio(String label, int width, int height) {
            this.label = label;
            this.width = width;
            this.height = height;
        }
    }

    /** r_ori has no fixed size: the screen takes it from the video. */
    public static Size getSize(Ratio ratio) {
        return new Size(ratio.width, ratio.height);
    }
}
