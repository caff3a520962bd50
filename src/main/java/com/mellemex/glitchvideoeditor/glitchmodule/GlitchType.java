package com.mellemex.glitchvideoeditor.glitchmodule;

/**
 * The glitches GlitchPicker offers. getId() is what the picker reports, what segments store and
 * what GlitchFilter.setGlitchType takes; 0 is no glitch, 100 the VHS_2 alternate frame.
 */
public enum GlitchType {
    JITTER(1), JITTER_2(2), LINES(3), LINE_WAVES(4), VHS(5), VHS_2(6), SOUL(7), HBEAT(8), HBEAT_2(9),
    CURVES(10), CURVES_2(11), WHITES(12), WHITES_2(13), SHAKE(14), SHAKE_2(15), OLD_CINEMA(16),
    OLD_CINEMA_2(17), LEAK(18), LEAK_2(19);

    private final int id;

    GlitchType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
