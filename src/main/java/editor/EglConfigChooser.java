/*
 * Supplies GLSurfaceView with an EGL config: chooseConfig asks EGL for 8 bits per RGBA channel, ES
 * 2.0 rendering and a depth buffer only when withDepth is set, and returns the first match.
 */
package editor;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/** Picks an RGBA8888 OpenGL ES 2.0 config, with a 16-bit depth buffer when asked. */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final boolean withDepth;

    public EglConfigChooser(boolean withDepth) {
        this.withDepth = withDepth;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // EGL sizes are minimums, so a depth of 0 accepts configs with or without a depth buffer;
        // the list has to end with EGL_NONE.
        int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, withDepth ? 16 : 0, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Throws when the call fails or finds no match (count stays 0), so GLSurfaceView never
        // gets an empty slot of the array.
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
            throw new IllegalArgumentException("No RGBA8888 ES 2.0 EGL config");
        }
        return configs[0];
    }
}
