// Stand-in for the bluecam native MP4 muxer (mp4v2); hands the H.264 stream on to android.media.MediaMuxer.
package com.bluecam.libs;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.camera.decode.AvcUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One MP4 at a time for the whole process. The video track is added once SPS and PPS have been seen
 * (size from the SPS); SPS/PPS are never written as samples. MediaMuxer needs every track before
 * start(), so video is held back for up to AUDIO_WAIT_NS: an AAC frame (mp4AEncode, 8 kHz mono
 * AAC-LC) in that time adds an audio track, otherwise the file is video only and later audio is
 * dropped. Timestamps are wall clock from the first key frame.
 */
public class Mp4v2Helper {
    private static final String TAG = "Mp4v2Helper";

    private static String mPath;
    private static MediaMuxer muxer;
    private static final long AUDIO_WAIT_NS = 1000000000L;
    private static int videoTrack = -1;
    private static int audioTrack = -1;
    private static boolean started;
    private static long trackNs;
    private static final List<Object[]> held = new ArrayList<>();
    private static byte[] sps, pps;
    private static boolean gotKeyFrame;
    private static long startNs;
    private static long lastPtsUs;

    public static synchronized void initMp4Encoder(String path, int width, int height) {
        if (muxer != null && path.equals(mPath)) {
            return;
        }
        closeMp4Encoder();
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mPath = path;
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + path, e);
            muxer = null;
        }
    }

    public static synchronized void closeMp4Encoder() {
        if (muxer == null) {
            return;
        }
        try {
            if (!started && !held.isEmpty()) {
                startMuxer();
            }
            if (started) {
                muxer.stop();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop " + mPath, e);
        }
        muxer.release();
        muxer = null;
        mPath = null;
        videoTrack = -1;
        audioTrack = -1;
        started = false;
        held.clear();
        sps = pps = null;
        gotKeyFrame = false;
    }

    /** > 0 while an MP4 is open. */
    public static synchronized int checkMp4() {
        return muxer != null ? 1 : 0;
    }

    /** Video track index, < 0 until SPS and PPS have been written. */
    public static synchronized int findMp4VideoTrack() {
        return videoTrack;
    }

    /** Annex-B data (4-byte start codes): SPS/PPS chunks set up the track, other NALs become one sample. */
    public static synchronized void mp4VEncode(byte[] buf, int len) {
        if (muxer == null) {
            return;
        }
        byte[] sample = new byte[len];
        int sampleLen = 0;
        boolean key = false;
        int pos = AvcUtils.findHead(buf, 0, len);
        while (pos >= 0) {
            int next = AvcUtils.findHead(buf, pos + 4, len);
            int end = next < 0 ? len : next;
            int type = pos + 4 < len ? buf[pos + 4] & 0x1F : 0;
            if (type == AvcUtils.NAL_SPS) {
                sps = AvcUtils.nalAt(buf, pos + 4, len);
            } else if (type == AvcUtils.NAL_PPS) {
                pps = AvcUtils.nalAt(buf, pos + 4, len);
            } else {
                System.arraycopy(buf, pos, sample, sampleLen, end - pos);
                sampleLen += end - pos;
                key |= type == AvcUtils.NAL_IDR;
            }
            pos = next;
        }
        if (videoTrack < 0 && sps != null && pps != null) {
            addVideoTrack();
        }
        if (videoTrack < 0 || sampleLen == 0) {
            return;
        }
        if (!gotKeyFrame && !key) {
            return;
        }
        long now = System.nanoTime();
        if (!gotKeyFrame) {
            gotKeyFrame = true;
            startNs = now;
            lastPtsUs = -1;
        }
        long pts = Math.max((now - startNs) / 1000, lastPtsUs + 1);
        lastPtsUs = pts;
        if (!started && now - trackNs > AUDIO_WAIT_NS) {
            startMuxer();
        }
        write(videoTrack, sample, sampleLen, pts, key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
    }

    /** One raw AAC frame (8 kHz mono AAC-LC, no ADTS header) for the open MP4. */
    public static synchronized void mp4AEncode(byte[] aac, int len) {
        if (muxer == null || videoTrack < 0 || !gotKeyFrame) {
            return;
        }
        if (!started && audioTrack < 0) {
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x15, (byte) 0x88}));
            try {
                audioTrack = muxer.addTrack(format);
            } catch (IllegalStateException | IllegalArgumentException e) {
                Log.e(TAG, "audio track " + mPath, e);
            }
            startMuxer();
        }
        if (audioTrack < 0) {
            return;
        }
        long pts = (System.nanoTime() - startNs) / 1000;
        write(audioTrack, java.util.Arrays.copyOf(aac, len), len, pts, 0);
    }

    private static void write(int track, byte[] data, int len, long pts, int flags) {
        if (!started) {
            held.add(new Object[]{track, data, len, pts, flags});
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, len, pts, flags);
        try {
            muxer.writeSampleData(track, ByteBuffer.wrap(data, 0, len), info);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "write " + mPath, e);
        }
    }

    private static void startMuxer() {
        try {
            muxer.start();
            started = true;
        } catch (IllegalStateException e) {
            Log.e(TAG, "start " + mPath, e);
            return;
        }
        for (Object[] s : held) {
            write((Integer) s[0], (byte[]) s[1], (Integer) s[2], (Long) s[3], (Integer) s[4]);
        }
        held.clear();
    }

    private static void addVideoTrack() {
        int[] size = AvcUtils.parseSpsSize(sps);
        if (size == null) {
            return;
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", size[0], size[1]);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(startCode(sps)));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(startCode(pps)));
        try {
            videoTrack = muxer.addTrack(format);
            trackNs = System.nanoTime();
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.e(TAG, "track " + mPath, e);
            videoTrack = -1;
        }
    }

    private static byte[] startCode(byte[] nal) {
        byte[] out = new byte[nal.length + 4];
        out[3] = 1;
        System.arraycopy(nal, 0, out, 4, nal.length);
        return out;
    }
}
