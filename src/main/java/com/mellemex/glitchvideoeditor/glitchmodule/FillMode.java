package com.mellemex.glitchvideoeditor.glitchmodule;

/**
 * How VideoComposer fits the frame into the output size. NOSCALE: the frame fills the output and
 * any fitting is left to the filter (GlitchFilter's scaleX/scaleY letterbox it).
 */
public enum FillMode {
    NOSCALE
}
