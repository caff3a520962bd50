/*
 * Each configuration setter stores one value and returns the composer, so the calls chain.
 * filter() and listener() must be set before start(), because compose() and start() use both
 * without null checks. compose() creates the extractor, encoder, EGL context, decoder and muxer in
 * turn, and pushes each one's release onto a stack that its finally block empties. Its loop feeds
 * one source sample to the decoder, takes one decoded frame and draws it into the encoder, then
 * moves every ready encoded buffer to the muxer, and repeats until the encoder reports end of
 * stream. Audio samples are copied after that, and then the muxer is stopped.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeoutException;

import editor.GlFilter;

/**
 * Renders the trim range of a video through a GlFilter into an H.264 MP4 at the given size. The
 * source is read with MediaExtractor and decoded by MediaCodec into a SurfaceTexture; each frame is
 * drawn through the filter into the encoder's input Surface (an EGL window surface), encoded and
 * written by MediaMuxer. The audio track of audioUri (the source itself, as the editor passes it)
 * is copied over the same range as it is. Times in the output start at 0.
 * start() works on its own thread: onFrame (with each frame's source time, before it is drawn) and
 * onProgress are called there, onCompleted and onFailed on the main thread.
 */
public class VideoComposer {
    public interface Listener {
        void onFrame(long presentationTimeUs);

        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception e);
    }

    /**
     * Wait limit for each dequeue call, 10 ms.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Config attribute from EGL_ANDROID_recordable; it asks for a config whose surfaces can feed a
     * video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private final Uri srcUri, audioUri;
    private final String destPath;
    private final Context context;
    /**
     * The output size used when size() is not called.
     */
    private int width = 720, height = 720;
    private FillMode fillMode = FillMode.NOSCALE;
    private Rotation rotation = Rotation.NORMAL;
    private GlFilter filter;
    /**
     * The default end is chosen so that trimEndMs * 1000 in compose() does not overflow a long;
     * Math.min then picks the source's duration.
     */
    private long trimStartMs, trimEndMs = Long.MAX_VALUE / 1000;
    private Listener listener;
    private final Object frameLock = new Object();
    /**
     * Guarded by frameLock: the frame thread sets it and awaitFrame clears it on the compose
     * thread.
     */
    private boolean frameAvailable;

    public VideoComposer(Uri srcUri, String destPath, Context context, Uri audioUri) {
        this.srcUri = srcUri;
        this.destPath = destPath;
        // The application context is kept, so a long export does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.audioUri = audioUri;
    }

    public VideoComposer size(int width, int height) {
        // Odd values are rounded down to even in compose().
        this.width = width;
        this.height = height;
        return this;
    }

    /** NOSCALE, the one mode: the frame fills the output, the filter does any fitting. */
    public VideoComposer fillMode(FillMode fillMode) {
        this.fillMode = fillMode;
        return this;
    }

    public VideoComposer rotation(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public VideoComposer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    /** The range of the source to keep, in ms; the end is cut to the source's duration. */
    public VideoComposer trim(long startMs, long endMs) {
        // No order is checked; if startMs is at or past endMs, no frame falls in range and the
        // output has no video samples.
        trimStartMs = startMs;
        trimEndMs = endMs;
        return this;
    }

    public VideoComposer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call starts a new worker thread. On failure the partial output file is deleted before
     * onFailed is posted.
     */
    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                compose();
                main.post(() -> listener.onCompleted());
            } catch (Exception e) {
                Log.e("VideoComposer", "export failed", e);
                new File(destPath).delete();
                main.post(() -> listener.onFailed(e));
            }
        }, "VideoComposer").start();
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        // Returns the first track whose MIME type starts with the prefix, or -1 when there is
        // none.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) return i;
        }
        return -1;
    }

    private void compose() throws Exception {
        // Each resource pushes its release right after it is made. The finally block then undoes
        // only what exists, newest first: for example, the EGL surface is torn down before the
        // encoder's input surface, which goes before the encoder.
        Deque<Runnable> cleanup = new ArrayDeque<>();
        try {
            MediaExtractor video = new MediaExtractor();
            cleanup.push(video::release);
            video.setDataSource(context, srcUri, null);
            int videoTrack = findTrack(video, "video/");
            if (videoTrack < 0) throw new IllegalArgumentException("No video track in " + srcUri);
            MediaFormat inFormat = video.getTrackFormat(videoTrack);
            // Example: trim(2000, 5000) on a 4 s source gives startUs 2,000,000 and endUs
            // min(5,000,000, 4,000,000) = 4,000,000.
            long startUs = trimStartMs * 1000, endUs = Math.min(trimEndMs * 1000, inFormat.getLong(MediaFormat.KEY_DURATION));
            // Clearing the low bit rounds down: 721 becomes 720, and 720 stays 720.
            int w = width & ~1, h = height & ~1; // H.264 encoders take even sizes only

            MediaFormat outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, w, h);
            outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Six bits per pixel per second: at 720x720 that is 3,110,400 bit/s.
            outFormat.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 6);
            outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            cleanup.push(encoder::release);
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface has to be created between configure and start.
            Surface encoderSurface = encoder.createInputSurface();
            cleanup.push(encoderSurface::release);
            encoder.start();

            // A GL ES 2.0 context drawing into the encoder's input surface.
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0);
            EGLContext eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], encoderSurface, new int[]{EGL14.EGL_NONE}, 0);
            // Pushed before the makeCurrent check, so a failed setup still tears down the display,
            // context and surface.
            cleanup.push(() -> {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, eglSurface);
                EGL14.eglDestroyContext(display, eglContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(display);
            });
            // Every GL call below, including filter.setup(), needs this context current on this
            // thread.
            if (eglSurface == null || !EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) {
                throw new IllegalStateException("No EGL surface for the encoder");
            }
            filter.setup();
            // Popped before the EGL teardown, so the filter's GL objects are deleted while their
            // context is still current.
            cleanup.push(filter::release);

            // The decoder draws into a SurfaceTexture; its frames are awaited on a thread of their own.
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            HandlerThread frameThread = new HandlerThread("VideoComposerFrames");
            frameThread.start();
            cleanup.push(frameThread::quitSafely);
            SurfaceTexture surfaceTexture = new SurfaceTexture(textures[0]);
            cleanup.push(surfaceTexture::release);
            // Callbacks arrive on frameThread's looper, so they can set the flag and notify while
            // the compose thread is blocked in awaitFrame.
            surfaceTexture.setOnFrameAvailableListener(st -> {
                synchronized (frameLock) {
                    frameAvailable = true;
                    frameLock.notifyAll();
                }
            }, new Handler(frameThread.getLooper()));
            Surface decoderSurface = new Surface(surfaceTexture);
            cleanup.push(decoderSurface::release);
            MediaCodec decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
            cleanup.push(decoder::release);
            decoder.configure(inFormat, decoderSurface, null, 0);
            decoder.start();

            MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            cleanup.push(muxer::release);
            // MediaMuxer takes the orientation hint only before start().
            muxer.setOrientationHint(rotation.degrees);
            MediaExtractor audio = new MediaExtractor();
            cleanup.push(audio::release);
            audio.setDataSource(context, audioUri, null);
            int audioTrack = findTrack(audio, "audio/"), muxerAudio = -1, muxerVideo = -1;
            if (audioTrack >= 0) {
                audio.selectTrack(audioTrack);
                // The audio track is added before the loop, because the muxer starts on the
                // encoder's format change and takes no new tracks after that.
                muxerAudio = muxer.addTrack(audio.getTrackFormat(audioTrack));
            }

            video.selectTrack(videoTrack);
            // Decoding starts at the key frame at or before startUs; the frames before startUs are
            // decoded but not drawn (see draw below).
            video.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            MediaCodec.BufferInfo decoded = new MediaCodec.BufferInfo(), encoded = new MediaCodec.BufferInfo();
            float[] texMatrix = new float[16];
            boolean inputDone = false, decodeDone = false, encodeDone = false;
            while (!encodeDone) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = video.readSampleData(decoder.getInputBuffer(in), 0);
                        // The first sample past endUs ends the input just as the end of the file
                        // does; the sample read into the buffer is not queued.
                        if (size < 0 || video.getSampleTime() > endUs) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(in, 0, size, video.getSampleTime(), 0);
                            video.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int out = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US);
                    if (out >= 0) {
                        long timeUs = decoded.presentationTimeUs;
                        boolean draw = decoded.size > 0 && timeUs >= startUs && timeUs <= endUs;
                        // Passing true renders the buffer to decoderSurface, which leads to
                        // onFrameAvailable; false just drops it.
                        decoder.releaseOutputBuffer(out, draw);
                        if (draw) {
                            // Without this wait, updateTexImage could latch the previous picture
                            // again.
                            awaitFrame();
                            surfaceTexture.updateTexImage();
                            surfaceTexture.getTransformMatrix(texMatrix);
                            // Called before drawing with the source time, so the listener can
                            // change the filter's settings for this very frame.
                            listener.onFrame(timeUs);
                            GLES20.glViewport(0, 0, w, h);
                            GLES20.glClearColor(0f, 0f, 0f, 1f);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            filter.draw(textures[0], texMatrix);
                            // The output time starts at 0 and is in ns: a source time of 2,500,000
                            // µs with startUs 2,000,000 gives 500,000,000 ns.
                            EGLExt.eglPresentationTimeANDROID(display, eglSurface, (timeUs - startUs) * 1000);
                            EGL14.eglSwapBuffers(display, eglSurface);
                            // Example: 500,000 / (4,000,000 - 2,000,000) = 0.25. Math.max(1, …)
                            // keeps an empty range from dividing by zero.
                            listener.onProgress((double) (timeUs - startUs) / Math.max(1, endUs - startUs));
                        }
                        if ((decoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            // The decoder's end of stream is passed on, so the encoder can flush
                            // and then flag its own last buffer.
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                // Takes all the encoder has ready; once the input has ended, waits for its end.
                for (int out; !encodeDone && (out = encoder.dequeueOutputBuffer(encoded, decodeDone ? TIMEOUT_US : 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
                    if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // This arrives before the first encoded buffer, so the video track exists
                        // by the time writeSampleData is called.
                        muxerVideo = muxer.addTrack(encoder.getOutputFormat());
                        muxer.start();
                    } else if (out >= 0) {
                        // Codec config buffers are not written, since the format passed to
                        // addTrack already carries them.
                        if ((encoded.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encoded.size > 0) {
                            muxer.writeSampleData(muxerVideo, encoder.getOutputBuffer(out), encoded);
                        }
                        encoder.releaseOutputBuffer(out, false);
                        // Ends the outer loop once the encoder's last buffer has been handled.
                        encodeDone = (encoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    }
                }
            }

            if (muxerAudio >= 0) {
                audio.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // One buffer is reused for every audio sample.
                ByteBuffer buffer = ByteBuffer.allocateDirect(1 << 20);
                MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
                // Stops at the end of the track or at the first sample past endUs.
                for (int size; (size = audio.readSampleData(buffer, 0)) >= 0 && audio.getSampleTime() <= endUs; audio.advance()) {
                    // The seek lands on a sync sample at or before startUs; samples before startUs
                    // are skipped.
                    if (audio.getSampleTime() < startUs) continue;
                    int flags = (audio.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    // Shifted by startUs so the audio lines up with the video's times, which also
                    // start at 0.
                    sample.set(0, size, audio.getSampleTime() - startUs, flags);
                    muxer.writeSampleData(muxerAudio, buffer, sample);
                }
            }
            // Finalizes the MP4; on an exception this is skipped, and only the releases run.
            muxer.stop();
        } finally {
            while (!cleanup.isEmpty()) {
                try {
                    // Each release runs even if an earlier one throws a RuntimeException, which is
                    // only logged; an exception from the try block still propagates.
                    cleanup.pop().run();
                } catch (RuntimeException e) {
                    Log.w("VideoComposer", "release", e);
                }
            }
        }
    }

    /** Waits up to 3 s (wall clock) for the decoder's next picture in the SurfaceTexture. */
    private void awaitFrame() throws InterruptedException, TimeoutException {
        synchronized (frameLock) {
            long deadline = System.nanoTime() + 3_000_000_000L;
            while (!frameAvailable) {
                // Integer division truncates, so less than 1 ms left counts as expired: for
                // example 0.4 ms gives 0 and throws.
                long left = (deadline - System.nanoTime()) / 1_000_000;
                if (left <= 0) throw new TimeoutException("No decoded frame");
                // The loop rechecks the flag after each wakeup, so a spurious or early wakeup just
                // waits for the rest of the time left.
                frameLock.wait(left);
            }
            // Clearing the flag means the next frame needs a new callback; if two callbacks come
            // before this point, they count as one.
            frameAvailable = false;
        }
    }
}
