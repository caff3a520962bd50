/*
 * Displays ExoPlayer video on an OpenGL surface and hands the frames to a GlRenderer, which
 * applies whatever GlFilter is set. After construction from a layout, callers attach a player with
 * setVideoPlayer. The view then registers itself as that player's video listener and requests a
 * new layout whenever the video size changes. onPause pauses the GL thread and releases the
 * renderer.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.video.VideoSize;

import editor.EglConfigChooser;
import editor.EglContextFactory;
import editor.GlFilter;

public class GPUPlayerView extends GLSurfaceView implements VideoListener {

    private SimpleExoPlayer player;
    private final GlRenderer renderer;

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScaleMode scalingMode = ScaleMode.RESIZE_NONE;

        setEGLContextFactory(new EglContextFactory());
        setEGLConfigChooser(new EglConfigChooser(false));

        renderer = new GlRenderer(this);
        setRenderer(renderer);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        requestLayout();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    /**
     * Releases any earlier player before storing the new one, so the view takes charge of the
     * player it holds. Turning off the wrong-thread check keeps ExoPlayer from throwing when it is
     * called off its application thread. Returns this so that calls can be chained.
     */
    public GPUPlayerView setVideoPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }

        this.player = player;
        player.setThrowsWhenUsingWrongThread(false);
        player.addVideoListener(this);

        renderer.setPlayer(player);

        return this;
    }

    @Override
    public void onVideoSizeChanged(VideoSize value) {
        VideoListener.super.onVideoSizeChanged(value);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The renderer is released only after GLSurfaceView.onPause has paused the render thread.
        renderer.release();
    }

    public void onFrameSizeChanged(Size originalSize, Size scaledSize){}

    public void setGlFilter(GlFilter filter) {
        renderer.setFilter(filter);
    }
}
