package com.mellemex.glitchvideoeditor.glitchmodule;

/** Clockwise rotation VideoComposer writes as the output's orientation hint. */
public enum Rotation {
    NORMAL(0);

    public final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }
}
