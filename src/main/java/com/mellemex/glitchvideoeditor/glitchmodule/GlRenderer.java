package com.mellemex.glitchvideoeditor.glitchmodule;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import com.google.android.exoplayer2.SimpleExoPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import editor.GlFilter;

/**
 * Draws the player's video through the current filter. The player decodes into a Surface over a
 * SurfaceTexture bound to an external (OES) texture; each frame the newest picture is latched and
 * drawn with the filter. The GL callbacks run on the view's GL thread.
 */
public class GlRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private final GPUPlayerView view;
    private final float[] texMatrix = new float[16];
    private SimpleExoPlayer player;
    private SurfaceTexture surfaceTexture;
    private volatile Surface surface;
    private int texture;
    private boolean frameAvailable;
    private volatile GlFilter filter;
    private GlFilter activeFilter;

    public GlRenderer(GPUPlayerView view) {
        this.view = view;
        Matrix.setIdentityM(texMatrix, 0);
    }

    /** Called on the main thread; the player gets the video surface once it exists. */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (surface != null) player.setVideoSurface(surface);
    }

    /** The filter is set up on the GL thread at the next frame. */
    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        // External textures filter linearly and clamp to the edge by default.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this);
        final Surface created = new Surface(surfaceTexture);
        surface = created;
        // A new context has none of the former programs, so the filter is set up again.
        activeFilter = null;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (player != null && surface == created) player.setVideoSurface(created);
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(texMatrix);
                frameAvailable = false;
            }
        }
        GlFilter current = filter;
        if (activeFilter != current) {
            if (activeFilter != null) activeFilter.release();
            activeFilter = current;
            if (current != null) current.setup();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (current != null) current.draw(texture, texMatrix);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
    }

    /** Called on the main thread once the GL thread is paused: the player lets go of the surface. */
    public synchronized void release() {
        frameAvailable = false;
        if (surface == null) return;
        if (player != null) player.clearVideoSurface(surface);
        surface.release();
        surfaceTexture.release();
        surface = null;
        surfaceTexture = null;
    }
}
