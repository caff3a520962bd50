package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;

import k4.k_2;
import k4.l_2;
import k4.y_2;

import p2.t1_2;

import editor.EglConfigChooser;
import editor.EglContextFactory;
import editor.GlFilter;

/**
 * GLSurfaceView whose frames are drawn by GlRenderer, with a filter that can be swapped at
 * runtime.
 */
public class GPUPlayerView extends GLSurfaceView implements l_2 {

    private t1_2 player;
    private final GlRenderer renderer;

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleMode scalingMode = ScaleMode.RESIZE_NONE;

        // Both must be set before setRenderer; GLSurfaceView throws if they are set afterwards.
        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(new EglConfigChooser(false));

        renderer = new GlRenderer(this);
        setRenderer(renderer);
    }

    @Override
    public void M() {

    }

    @Override
    public void H(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        requestLayout();
    }

    @Override
    public void a0(int width, int height) {

    }

    /**
     * Returns this so calls can be chained.
     */
    public GPUPlayerView setVideoPlayer(t1_2 player) {
        if (this.player != null) {
            this.player.m0();
            this.player = null;
        }

        this.player = player;
        player.t0(false);
        player.b0(this);

        renderer.setPlayer(player);

        return this;
    }

    @Override
    public void c(y_2 value) {
        k_2.c(this, value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The renderer is released after super.onPause() has paused the GL thread.
        renderer.release();
    }

    public void onFrameSizeChanged(Size scaledSize, Size originalSize){}

    public void setGlFilter(GlFilter filter) {
        renderer.setFilter(filter);
    }
}
