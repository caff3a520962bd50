package com.mellemex.glitchvideoeditor.videomakermodule;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Reads the frames of an MP3 file (MPEG-1, 2 or 2.5 audio, layer III) and writes runs of whole
 * frames to a new file. An ID3v2 tag at the start and a Xing/Info header frame are skipped.
 */
public class AudioCutter {

    /** Called as the file is read or written; returning false stops the work. */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    // layer III bitrates in kbit/s by index, for MPEG-1 and for MPEG-2/2.5
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    private final String path;
    private final ProgressListener listener;
    private int[] offsets = new int[1024];
    private int[] lengths = new int[1024];
    private int frameCount;
    private double seconds;

    private AudioCutter(String path, ProgressListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /**
     * Reads the file's frame table. A file that can't be read or holds no MP3 frame throws an
     * unchecked exception.
     */
    public static AudioCutter create(String path, ProgressListener listener) {
        AudioCutter cutter = new AudioCutter(path, listener);
        try {
            cutter.readFrames();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (cutter.frameCount == 0) {
            throw new IllegalArgumentException("No MP3 frames in " + path);
        }
        return cutter;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /** The length in whole seconds (rounded). */
    public int getDuration() {
        return (int) Math.round(seconds);
    }

    private void readFrames() throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        int pos = 0;
        // ID3v2: "ID3", version (2), flags, then a 28-bit size in four 7-bit bytes; a footer adds 10
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
            if ((data[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
            int version = (b1 >> 3) & 3;        // 0: MPEG-2.5, 2: MPEG-2, 3: MPEG-1
            int layer = (b1 >> 1) & 3;          // 1: layer III
            int bitrateIndex = b2 >> 4;
            int rateIndex = (b2 >> 2) & 3;
            if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;  // not a frame header: look for the next sync
                continue;
            }
            boolean mpeg1 = version == 3;
            int sampleRate = SAMPLE_RATES_V1[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
            int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + ((b2 >> 1) & 1);
            if (pos + length > data.length) {
                break;
            }
            if (frameCount > 0 || !isInfoFrame(data, pos, mpeg1, (b3 >> 6) == 3)) {
                addFrame(pos, length);
                seconds += (mpeg1 ? 1152.0 : 576.0) / sampleRate;
            }
            pos += length;
            if (listener != null && !listener.onProgress((double) pos / data.length)) {
                break;
            }
        }
    }

    // A Xing/Info frame (after the side information) describes the stream and holds no sound.
    private boolean isInfoFrame(byte[] data, int pos, boolean mpeg1, boolean mono) {
        int at = pos + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        if (at + 4 > data.length) {
            return false;
        }
        String tag = new String(data, at, 4);
        return tag.equals("Xing") || tag.equals("Info");
    }

    private void addFrame(int offset, int length) {
        if (frameCount == offsets.length) {
            offsets = Arrays.copyOf(offsets, frameCount * 2);
            lengths = Arrays.copyOf(lengths, frameCount * 2);
        }
        offsets[frameCount] = offset;
        lengths[frameCount] = length;
        frameCount++;
    }

    /** Writes frames startFrame .. startFrame + numFrames - 1 (those that exist) to out. */
    public void saveSegment(File out, int startFrame, int numFrames) throws Exception {
        int first = Math.max(0, startFrame);
        int end = Math.min(frameCount, startFrame + numFrames);
        RandomAccessFile in = new RandomAccessFile(path, "r");
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            byte[] buffer = new byte[4096];
            for (int i = first; i < end; i++) {
                in.seek(offsets[i]);
                in.readFully(buffer, 0, lengths[i]);
                os.write(buffer, 0, lengths[i]);
                if (listener != null && !listener.onProgress((double) (i + 1 - first) / (end - first))) {
                    break;
                }
            }
        } finally {
            in.close();
            os.close();
        }
    }
}
