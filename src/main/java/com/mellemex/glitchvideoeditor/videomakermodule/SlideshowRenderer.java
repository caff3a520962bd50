/*
 * Draws a photo slideshow with OpenGL ES 2.0 through one of 28 transition shaders chosen by id.
 * drawFrame turns a time in ms into the current photo, the next photo and a 0..1 progress, then
 * draws a full-screen quad sampling two textures. onDrawFrame supplies wall-clock time looped over
 * the whole length, while drawFrame can also be called directly with any time. The two texture
 * slots persist across frames and are reloaded only when their photo changes, with slots swapped
 * as time moves forward so each photo is decoded once per pass. A new GL context needs
 * onSurfaceCreated before any drawing, since shader and textures live in that context.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.shader.*;
import app.songs.Transition;

/**
 * Draws the slideshow: each photo for `timer` ms, the last part of which is the chosen transition
 * into the next photo. The preview runs it on a GLSurfaceView in a loop; SlideshowEncoder draws it
 * frame by frame into the video encoder.
 */
public class SlideshowRenderer implements GLSurfaceView.Renderer {

    /**
     * Upper bound on the transition length: drawFrame uses min(1000, timer / 2), so with timer
     * 1500 the transition takes 750 ms.
     */
    private static final long TRANSITION_MS = 1000;
    /**
     * A name's position here is its transition id, so this order must match the case numbers in
     * createShader.
     */
    private static final String[] NAMES = {"Fade", "Bounce", "Bow Tie Horizontal", "Bow Tie Vertical", "Burn",
            "Directional Wipe", "Doorway", "Dreamy", "Dreamy Zoom", "Fade Color", "Fade Grayscale", "Fly Eye",
            "Perlin", "Pinwheel", "Pixelize", "Polar", "Polka Dots", "Radial", "Random Squares", "Ripple",
            "Burn Out", "Water Drop", "Wind", "Window Blinds", "Window Slice", "Wipe Down", "Wipe Left", "Wipe Right"};

    /** The transitions to choose from; the id is the one createShader takes. */
    public static List<Transition> transitions() {
        // Each call builds new Transition objects whose id is the name's index, 0 to NAMES.length
        // - 1.
        List<Transition> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Transition transition = new Transition();
            transition.id = i;
            transition.name = NAMES[i];
            list.add(transition);
        }
        return list;
    }

    /** Builds the shader of a transition; its settings are applied once it is linked. */
    static TransitionShader createShader(int id) {
        // Ids 1 to 27 each map to one shader class; 0 and any other value, negative ones included,
        // give FadeShader. In each anonymous subclass the setters run after
        // super.onProgramLinked(p).
        switch (id) {
            case 1: return new BounceShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setShadowColour(0f, 0f, 0f, 0.6f); setShadowHeight(0.075f); setBounces(3f); } };
            case 2: return new BowTieHorizontalShader();
            case 3: return new BowTieVerticalShader();
            case 4: return new BurnShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setColor(0.9f, 0.4f, 0.2f); } };
            case 5: return new DirectionalWipeShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setDirection(1f, -1f); setSmoothness(0.5f); } };
            case 6: return new DoorwayShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setReflection(0.4f); setPerspective(0.4f); setDepth(3f); } };
            case 7: return new DreamyShader();
            case 8: return new DreamyZoomShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setRotation(6f); setScale(1.2f); } };
            case 9: return new FadeColorShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setColor(0f, 0f, 0f); setColorPhase(0.4f); } };
            case 10: return new FadeGrayscaleShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setIntensity(0.8f); } };
            case 11: return new FlyEyeShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSize(0.04f); setZoom(20f); setColorSeparation(0.3f); } };
            case 12: return new PerlinShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setScale(4f); setSmoothness(0.1f); setSeed(7f); } };
            case 13: return new PinwheelShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSpeed(2f); } };
            case 14: return new PixelizeShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSquaresMin(20, 20); setStep(50); } };
            case 15: return new PolarFunctionShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSegments(5); } };
            case 16: return new PolkaDotsCurtainShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setDots(20f); setCenter(0f, 0f); } };
            case 17: return new RadialShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSmoothness(0.2f); } };
            case 18: return new RandomSquaresShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSize(10, 10); setSmoothness(0.5f); } };
            case 19: return new RippleShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setAmplitude(0.03f); setSpeed(30f); } };
            case 20: return new UndulatingBurnOutShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSmoothness(0.03f); setCenter(0.5f, 0.5f); setColor(1f, 0.6f, 0.2f); } };
            case 21: return new WaterDropShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setAmplitude(0.3f); setSpeed(30f); } };
            case 22: return new WindShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setSize(0.2f); } };
            case 23: return new WindowBlindsShader();
            case 24: return new WindowSliceShader() { @Override public void onProgramLinked(int p) {
                super.onProgramLinked(p); setCount(10f); setSmoothness(0.5f); } };
            case 25: return new WipeDownShader();
            case 26: return new WipeLeftShader();
            case 27: return new WipeRightShader();
            default: return new FadeShader();
        }
    }

    private final List<String> photoPaths;
    /**
     * Ms each photo is on screen, transition included; drawFrame divides time by it.
     */
    private final int timer;
    private final int outputWidth, outputHeight;
    /**
     * Written on the UI thread by setTransition and read on the GL thread, where drawFrame
     * rebuilds the shader whenever it differs from shaderId.
     */
    private volatile int transitionId;
    /**
     * -1 makes the next onDrawFrame take the current uptime as time zero, which is how restart
     * works from any thread.
     */
    private volatile long startTime = -1;
    private TransitionShader shader;
    /**
     * Id of the shader linked in the current context; -1 means none, forcing a build on the next
     * drawFrame.
     */
    private int shaderId = -1;
    private int program;
    private final int[] textures = new int[2];
    /**
     * -1 marks an empty slot; entries are swapped together with textures in loadPhoto so both
     * arrays stay paired.
     */
    private final int[] loaded = {-1, -1};   // photo index in each texture
    private final FloatBuffer quad;

    public SlideshowRenderer(List<String> photoPaths, int timer, int outputWidth, int outputHeight) {
        this.photoPaths = photoPaths;
        this.timer = timer;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        // x, y, s, t for a full-screen strip; t = 0 is the top row of a photo
        float[] vertices = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
        // 4 bytes per float in a direct, native-order buffer, because glVertexAttribPointer reads
        // this client memory at draw time.
        quad = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position, so it is set back to 0 for reading.
        quad.put(vertices).position(0);
    }

    /** Length of the whole slideshow in ms. */
    public long getDuration() {
        // Cast to long before multiplying so a large photo count times timer cannot wrap as an
        // int.
        return (long) timer * photoPaths.size();
    }

    public void setTransition(int id) {
        transitionId = id;
        // The preview starts over so the new transition is seen from the first photo.
        restart();
    }

    /** The preview starts again from the first photo. */
    public void restart() {
        startTime = -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // a new context: shader and textures are made again
        shaderId = -1;
        // Marks both slots empty so every photo is uploaded again into the textures generated
        // below for the new context.
        loaded[0] = loaded[1] = -1;
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge wrapping with no mipmap filter allows textures of any photo size in ES
            // 2.0.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // the photos keep their shape: the largest centred area of their aspect
        float scale = Math.min((float) width / outputWidth, (float) height / outputHeight);
        // Example: surface 1080x1920, output 1200x800: scale = min(0.9, 2.4) = 0.9, so w = 1080, h
        // = 720 and the viewport starts at (0, 600).
        int w = Math.round(outputWidth * scale), h = Math.round(outputHeight * scale);
        GLES20.glViewport((width - w) / 2, (height - h) / 2, w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        // The modulo loops the preview; max(1, ...) keeps a zero duration from being a divisor.
        drawFrame((now - startTime) % Math.max(1, getDuration()));
    }

    /** Draws the slideshow as it is `time` ms after its start. */
    public void drawFrame(long time) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Rebuilds when the transition changed or after a new context set shaderId to -1; the old
        // program is deleted only when it was made in this context.
        if (shaderId != transitionId) {
            if (shaderId >= 0) {
                GLES20.glDeleteProgram(program);
            }
            shaderId = transitionId;
            shader = createShader(shaderId);
            program = shader.linkProgram();
        }
        int last = photoPaths.size() - 1;
        // Integer division picks the photo, clamped so times past the end stay on the last photo.
        int index = (int) Math.min(time / timer, last);
        int next = Math.min(index + 1, last);
        long transitionTime = Math.min(TRANSITION_MS, timer / 2);
        // Example: timer 3000, time 7500 gives index 2, transitionTime 1000, intoTransition = 7500
        // - 6000 - 2000 = -500, so progress is 0; at time 8600 it is 600 and progress is 0.6.
        long intoTransition = time - (long) index * timer - (timer - transitionTime);
        // The last photo has no next one, so it always gets progress 0.
        float progress = next == index || intoTransition <= 0 ? 0f : Math.min(1f, (float) intoTransition / transitionTime);

        GLES20.glUseProgram(program);
        // Slot 0 holds the current photo and slot 1 the next one.
        loadPhoto(0, index);
        if (next != index) {
            // the last photo has no next one: taking it into slot 1 too would move it out of slot 0
            loadPhoto(1, next);
        }
        // Read only after both loadPhoto calls, since they may have swapped the texture names.
        shader.setTextures(textures[0], textures[1]);
        shader.setProgress(progress);
        shader.setRatio((float) outputWidth / outputHeight);
        quad.position(0);
        // Stride 16 bytes is four floats per vertex; positions start at float 0 and texture
        // coordinates at float 2, set by the buffer position.
        GLES20.glVertexAttribPointer(TransitionShader.POSITION_LOCATION, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(TransitionShader.POSITION_LOCATION);
        quad.position(2);
        GLES20.glVertexAttribPointer(TransitionShader.TEX_COORD_LOCATION, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(TransitionShader.TEX_COORD_LOCATION);
        // Four vertices as a strip make two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    // Puts photo `index` into texture `slot`, taking it from the other slot when it is there.
    private void loadPhoto(int slot, int index) {
        if (loaded[slot] == index) {
            return;
        }
        int other = 1 - slot;
        if (loaded[other] == index) {
            // Moving forward, the photo that was next becomes current without decoding; the other
            // slot keeps the previous photo and its index.
            int texture = textures[slot];
            textures[slot] = textures[other];
            textures[other] = texture;
            loaded[other] = loaded[slot];
            loaded[slot] = index;
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPaths.get(index), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side is at most 2048: a 4032x3024 photo gets
        // 2, giving 2016x1512.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(index), options);
        // Set even when decoding fails, so a broken file is not decoded again each frame; the
        // texture then keeps whatever it held.
        loaded[slot] = index;
        if (bitmap != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[slot]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // texImage2D has uploaded the pixels, so the bitmap's memory is freed at once.
            bitmap.recycle();
        }
    }
}
