/*
 * Builds the MP4 in two passes over one muxer. encodeAudio first turns the music into AAC samples
 * kept in memory, so its track can be added before the muxer starts. encode then renders each
 * video frame on an EGL surface that feeds the H.264 encoder. drainVideo starts the muxer when the
 * encoder reports its format and, after each video sample, writes the held audio samples up to
 * that time, so the two tracks interleave. The fields info and muxer and the audio lists are
 * shared across these calls, and audioWritten tracks how much audio has gone out.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes the slideshow to an MP4: SlideshowRenderer draws each frame through EGL into an H.264
 * encoder's input surface, the music (an MP3 cut) is decoded and encoded to AAC, and both go into
 * one MediaMuxer. The music is cut to the video's length.
 */
public class SlideshowEncoder {

    public interface ProgressListener {
        void onProgress(float fraction);
    }

    /**
     * Video frames per second; it also sets how many frames are drawn and their timestamps.
     */
    private static final int FRAME_RATE = 30;
    /**
     * Every codec wait lasts at most 10 ms.
     */
    private static final int TIMEOUT_US = 10000;
    /**
     * The EGL_RECORDABLE_ANDROID attribute, which asks for a config whose surfaces can feed a
     * video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final SlideshowRenderer renderer;
    private final int width, height;
    private final String audioPath;
    private final File outFile;
    /**
     * Reused for each encoder output buffer, in both the video and the audio codec loops.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaMuxer muxer;
    private int videoTrack = -1, audioTrack = -1;
    private boolean muxerStarted;
    /**
     * The whole encoded AAC track is held in memory sample by sample, with each sample's
     * BufferInfo at the same index in audioInfo; audioWritten counts how many have gone to the
     * muxer.
     */
    private final List<byte[]> audioData = new ArrayList<>();
    private final List<MediaCodec.BufferInfo> audioInfo = new ArrayList<>();
    /**
     * Stays null when there is no music or the music has no audio track, and the video is then
     * silent.
     */
    private MediaFormat audioFormat;
    private int audioWritten;

    /** width and height must be even; audioPath may be null for a silent video. */
    public SlideshowEncoder(List<String> photoPaths, int timer, int transitionId, String audioPath,
                            File outFile, int width, int height) {
        this.renderer = new SlideshowRenderer(photoPaths, timer, width, height);
        this.renderer.setTransition(transitionId);
        this.audioPath = audioPath;
        this.outFile = outFile;
        this.width = width;
        this.height = height;
    }

    public void encode(ProgressListener listener) throws Exception {
        // getDuration is in milliseconds, e.g. 9000 ms gives 9,000,000 µs.
        long durationUs = renderer.getDuration() * 1000;
        if (audioPath != null) {
            // Audio comes first because MediaMuxer takes no new track once started, and drainVideo
            // starts it as soon as the video format is known.
            encodeAudio(durationUs);
        }
        muxer = new MediaMuxer(outFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (audioFormat != null) {
            audioTrack = muxer.addTrack(audioFormat);
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Four bits per second for each pixel, e.g. 1280 x 720 gives 3,686,400 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // One key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // Must be made after configure and before start; frames drawn into this surface are
            // the encoder's input.
            Surface inputSurface = encoder.createInputSurface();
            encoder.start();

            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            // 8-bit RGB, GLES 2 and recordable, to match the encoder surface.
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            // Takes the first matching config.
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[] {EGL14.EGL_NONE}, 0);
            // Makes the encoder surface current on this thread, so all GL work below must run on
            // it.
            EGL14.eglMakeCurrent(display, surface, surface, context);

            // The renderer is driven by hand with the EGL context current, in place of a
            // GLSurfaceView, so it gets no GL10 or config.
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            // E.g. 9000 ms at 30 fps gives 270 frames; frame 45 is drawn at 1500 ms and stamped
            // 1,500,000,000 ns.
            long frames = renderer.getDuration() * FRAME_RATE / 1000;
            for (long frame = 0; frame < frames; frame++) {
                // Finished output is emptied first so the encoder doesn't stall for lack of room.
                drainVideo(encoder, false);
                renderer.drawFrame(frame * 1000 / FRAME_RATE);
                // The timestamp, in nanoseconds, that the encoder gives this frame.
                EGLExt.eglPresentationTimeANDROID(display, surface, frame * 1000000000L / FRAME_RATE);
                EGL14.eglSwapBuffers(display, surface);
                // listener must not be null; progress runs from 0 to just below 1.
                listener.onProgress((float) frame / frames);
            }
            // Ends the surface input so the encoder flushes and flags its last buffer.
            encoder.signalEndOfInputStream();
            drainVideo(encoder, true);
            // Writes whatever audio lies after the last video time.
            writeAudio(Long.MAX_VALUE);
        } finally {
            // EGL is torn down only if a display was obtained; the current surface and context are
            // released before they are destroyed.
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(display);
            }
            encoder.release();
            // stop throws if the muxer never started, which happens when the encoder never
            // reported a format.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    // Moves the encoded video to the muxer, and the music up to the same time with it.
    private void drainVideo(MediaCodec encoder, boolean endOfStream) {
        // Counts empty polls; the count matters only after the last frame.
        int waits = 0;
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // after the last frame the encoder gets up to 2 s to end its stream
                if (!endOfStream || ++waits > 200) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The only place the video track is added and the muxer started; the audio track,
                // if any, has already been added.
                videoTrack = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Codec config is skipped because the track format already carries it; samples
                // that arrive before the muxer has started are dropped.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxerStarted) {
                    muxer.writeSampleData(videoTrack, data, info);
                    // Then comes the audio up to this video time, e.g. a video sample at 1,500,000
                    // µs lets through every audio sample stamped at or before it.
                    writeAudio(info.presentationTimeUs);
                }
                // The buffer must go back to the codec, or the codec runs out of output buffers.
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void writeAudio(long untilUs) {
        // Nothing goes out before the muxer starts or without an audio track; held samples wait
        // for a later call.
        if (!muxerStarted || audioTrack < 0) {
            return;
        }
        // Samples are kept in encoder output order, so the loop stops at the first one past
        // untilUs.
        while (audioWritten < audioData.size() && audioInfo.get(audioWritten).presentationTimeUs <= untilUs) {
            muxer.writeSampleData(audioTrack, ByteBuffer.wrap(audioData.get(audioWritten)), audioInfo.get(audioWritten));
            audioWritten++;
        }
    }

    // Decodes the music and encodes it to AAC, keeping the encoded samples and their format.
    private void encodeAudio(long durationUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(audioPath);
        MediaFormat inFormat = null;
        // The first audio track found is used.
        for (int i = 0; i < extractor.getTrackCount() && inFormat == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                inFormat = extractor.getTrackFormat(i);
            }
        }
        if (inFormat == null) {
            extractor.release();
            // With no audio track, audioFormat stays null and the video is silent.
            return;
        }
        int sampleRate = inFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = inFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Keeps the music's sample rate and channel count, encoded as AAC LC at 128 kbit/s.
        MediaFormat outFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        outFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        outFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        MediaCodec decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        try {
            decoder.configure(inFormat, null, null, 0);
            decoder.start();
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            MediaCodec.BufferInfo decoded = new MediaCodec.BufferInfo();
            boolean inputDone = false, decodedDone = false;
            // pending is the decoder output buffer still being passed on, or a negative status;
            // pendingOffset is how many of its bytes have already gone to the encoder.
            int pending = -1, pendingOffset = 0;
            while (true) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A sample starting at or after the video's length ends the input, which
                        // cuts the music to the video.
                        if (size < 0 || extractor.getSampleTime() >= durationUs) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                if (!decodedDone && pending < 0) {
                    pending = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US);
                    pendingOffset = 0;
                }
                if (!decodedDone && pending >= 0) {
                    // PCM goes to the encoder in pieces as large as its input buffers take
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer in = encoder.getInputBuffer(index);
                        ByteBuffer pcm = decoder.getOutputBuffer(pending);
                        // Each piece fills the encoder's buffer as far as the remaining PCM
                        // allows.
                        int size = Math.min(in.remaining(), decoded.size - pendingOffset);
                        pcm.position(decoded.offset + pendingOffset).limit(decoded.offset + pendingOffset + size);
                        in.put(pcm);
                        // Each piece is stamped by where it starts in the buffer, counting 2 bytes
                        // per sample per channel; e.g. 44,100 Hz stereo at byte 8192 gives 2048
                        // frames and adds 46,439 µs.
                        long timeUs = decoded.presentationTimeUs + pendingOffset / (2L * channels) * 1000000 / sampleRate;
                        pendingOffset += size;
                        boolean last = pendingOffset >= decoded.size;
                        // The encoder's end of stream rides on the last piece of the decoder's
                        // final buffer.
                        boolean end = last && (decoded.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        encoder.queueInputBuffer(index, 0, size, timeUs, end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        if (last) {
                            decoder.releaseOutputBuffer(pending, false);
                            pending = -1;
                            decodedDone = end;
                        }
                    }
                } else if (pending != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    pending = -1;   // a format or buffers change: nothing to pass on
                }
                // The poll doesn't wait while decoding still runs, so feeding continues; once
                // decoding is done it waits 10 ms per poll.
                int index = encoder.dequeueOutputBuffer(info, decodedDone ? TIMEOUT_US : 0);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    audioFormat = encoder.getOutputFormat();
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        // Copied out because the buffer goes back to the encoder below.
                        byte[] bytes = new byte[info.size];
                        data.position(info.offset);
                        data.get(bytes);
                        MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
                        // The stored sample starts at offset 0 of the copy and has its
                        // end-of-stream flag cleared.
                        sample.set(0, info.size, info.presentationTimeUs, info.flags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        audioData.add(bytes);
                        audioInfo.add(sample);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // The encoder's end of stream ends the loop.
                        break;
                    }
                }
            }
        } finally {
            // All three are released whether or not coding failed.
            extractor.release();
            decoder.release();
            encoder.release();
        }
    }
}
