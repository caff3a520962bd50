package com.mellemex.glitchvideoeditor.glitchmodule;

/** Told which output aspect ratio was picked in RatioPicker. */
public interface RatioListener {
    void onRatioSelected(AspectRatios.Ratio ratio);
}
