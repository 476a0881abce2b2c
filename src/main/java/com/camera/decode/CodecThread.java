/*
 * Decodes queued H.264 access units on its own thread and passes each picture, as tightly packed
 * NV12, to a ShaderRender. writeDate, called by the producer, queues frames in a bounded queue and
 * drops P-frames until an I-frame arrives. run takes frames off the queue, creates or recreates
 * the MediaCodec decoder from the SPS and PPS carried by I-frames, feeds the data in and drains
 * output. Output chunks are collected into whole pictures, converted from the decoder's layout
 * learned from format changes, and handed to the renderer; the decoder is released when the loop
 * ends.
 */
package com.camera.decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.camera.component.ShaderRender;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 视频解码线程: H.264 access units in (writeDate), tightly packed NV12 out to the ShaderRender.
 */
public class CodecThread extends Thread {
    private static final String TAG = "CodecThread";
    private static final String MIME = "video/avc";
    /**
     * About two seconds of video at 15 fps; overflowing it triggers the I-frame resync in
     * writeDate.
     */
    private static final int QUEUE_SIZE = 30;
    private static final long TIMEOUT_US = 10000;

    private static class Frame {
        final int type;
        final byte[] data;
        final int len;

        Frame(int type, byte[] data, int len) {
            this.type = type;
            this.data = data;
            this.len = len;
        }
    }

    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>(QUEUE_SIZE);
    private volatile boolean running = true;
    /**
     * Typed as Object, so deliver draws only when it is a ShaderRender (QJShareRender included).
     * It is null after stopCodecThread.
     */
    private volatile Object render;
    /**
     * Microseconds per frame, used for timestamps; 66666 at the default 15 fps.
     */
    private volatile long frameTimeUs = 1000000 / 15;
    /**
     * Read and written only under the frames lock in writeDate.
     */
    private boolean waitIFrame = true;

    private MediaCodec codec;
    private int codecWidth, codecHeight;
    private long frameCount;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Collects output chunks until a buffer without PARTIAL_FRAME completes a picture.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    // output layout
    private int outWidth, outHeight, stride, sliceHeight, cropLeft, cropTop, colorFormat;

    public CodecThread() {
        super("CodecThread");
    }

    public void SetStreamCallBack(Object render) {
        this.render = render;
    }

    public void stopCodecThread() {
        running = false;
        // Clearing render stops deliver from drawing at once, and interrupt wakes the thread from
        // its poll.
        render = null;
        frames.clear();
        interrupt();
    }

    public void set_PRE_FRAME_TIME(int rate) {
        // For example 25 gives 40000 µs; 0 or a negative rate falls back to 15 fps.
        frameTimeUs = 1000000L / (rate <= 0 ? 15 : rate);
    }

    /** nType 0 = I-frame, 1 = P-frame; P-frames are dropped until an I-frame arrives. */
    public void writeDate(int nType, byte[] data, int len) {
        // The array is queued by reference, not copied, so the caller must leave it unchanged
        // until it is decoded.
        synchronized (frames) {
            if (!running) return;
            if (nType == 0) {
                waitIFrame = false;
            } else if (waitIFrame) {
                return;
            }
            // A full queue clears everything, including this frame even when it is an I-frame.
            // Frames are then dropped until the next I-frame.
            if (!frames.offer(new Frame(nType, data, len))) {
                // decoder is behind: drop everything up to the next I-frame
                frames.clear();
                waitIFrame = true;
            }
        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                // The poll is timed so running is rechecked at least every 100 ms.
                Frame f = frames.poll(100, TimeUnit.MILLISECONDS);
                if (f == null) continue;
                // Frames that arrive before a usable I-frame has created a decoder are skipped.
                if (f.type == 0) prepareCodec(f);
                if (codec == null) continue;
                try {
                    feed(f);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "decode failed", e);
                    // After a decode error the decoder is dropped, and the next I-frame builds a
                    // new one.
                    releaseCodec();
                }
            }
        } catch (InterruptedException e) {
            // stopCodecThread
        } finally {
            releaseCodec();
        }
    }

    private void prepareCodec(Frame f) {
        int spsPos = AvcUtils.findNal(f.data, f.len, AvcUtils.NAL_SPS);
        int ppsPos = AvcUtils.findNal(f.data, f.len, AvcUtils.NAL_PPS);
        // Both SPS and PPS must be present and the SPS must parse. Otherwise the current decoder,
        // if any, is kept.
        if (spsPos < 0 || ppsPos < 0) return;
        byte[] sps = AvcUtils.nalAt(f.data, spsPos, f.len);
        int[] size = AvcUtils.parseSpsSize(sps);
        if (size == null) return;
        // The same size keeps the running decoder, so parameter sets repeated in every I-frame do
        // not restart it.
        if (codec != null && size[0] == codecWidth && size[1] == codecHeight) return;
        releaseCodec();
        byte[] pps = AvcUtils.nalAt(f.data, ppsPos, f.len);
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, size[0], size[1]);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(withStartCode(sps)));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(withStartCode(pps)));
            // The limit is the larger of this access unit and one raw 4:2:0 picture plus 1024
            // bytes; 1280x720 gives 1382400 + 1024 = 1383424.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(f.len, size[0] * size[1] * 3 / 2 + 1024));
            codec = MediaCodec.createDecoderByType(MIME);
            codec.configure(format, null, null, 0);
            codec.start();
            // A tight semi-planar layout is assumed until INFO_OUTPUT_FORMAT_CHANGED reports the
            // real one.
            codecWidth = outWidth = stride = size[0];
            codecHeight = outHeight = sliceHeight = size[1];
            cropLeft = cropTop = 0;
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            frameCount = 0;
            pending.reset();
        } catch (Exception e) {
            Log.e(TAG, "cannot create decoder", e);
            releaseCodec();
        }
    }

    /**
     * The csd buffers carry the 00 00 00 01 start code in front of the NAL.
     */
    private static byte[] withStartCode(byte[] nal) {
        byte[] out = new byte[nal.length + 4];
        out[3] = 1;
        System.arraycopy(nal, 0, out, 4, nal.length);
        return out;
    }

    /** Queues one access unit, split into input-buffer sized chunks marked PARTIAL_FRAME but the last. */
    private void feed(Frame f) {
        // Frame n gets n*frameTimeUs, so frame 3 at 15 fps is stamped 199998 µs.
        long pts = frameCount++ * frameTimeUs;
        int off = 0;
        while (off < f.len && running) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            // When no input buffer frees up within 10 ms, output is drained to free the decoder
            // and the same chunk is retried.
            if (index < 0) {
                drain();
                continue;
            }
            ByteBuffer in = codec.getInputBuffer(index);
            in.clear();
            int n = Math.min(in.capacity(), f.len - off);
            in.put(f.data, off, n);
            off += n;
            // Every chunk before the last is marked PARTIAL_FRAME, and the last chunk of an
            // I-frame also carries KEY_FRAME.
            int flags = off < f.len ? MediaCodec.BUFFER_FLAG_PARTIAL_FRAME : 0;
            if (f.type == 0 && off >= f.len) flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
            codec.queueInputBuffer(index, 0, n, pts, flags);
            drain();
        }
    }

    private void drain() {
        while (running) {
            // Does not block. INFO_OUTPUT_BUFFERS_CHANGED loops again; any other negative code
            // ends the drain.
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                readFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                if (out != null && info.size > 0) {
                    byte[] chunk = new byte[info.size];
                    out.position(info.offset);
                    out.get(chunk);
                    pending.write(chunk, 0, chunk.length);
                }
                // A buffer without PARTIAL_FRAME ends the picture; the joined bytes are delivered
                // and pending starts empty again.
                boolean partial = (info.flags & MediaCodec.BUFFER_FLAG_PARTIAL_FRAME) != 0;
                codec.releaseOutputBuffer(index, false);
                if (!partial) {
                    byte[] picture = pending.toByteArray();
                    pending.reset();
                    deliver(picture);
                }
            } else if (index != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                return;
            }
        }
    }

    private void readFormat(MediaFormat fmt) {
        int w = intOf(fmt, MediaFormat.KEY_WIDTH, codecWidth);
        int h = intOf(fmt, MediaFormat.KEY_HEIGHT, codecHeight);
        // Stride and slice height are never taken smaller than the width and height.
        stride = Math.max(intOf(fmt, MediaFormat.KEY_STRIDE, w), w);
        sliceHeight = Math.max(intOf(fmt, MediaFormat.KEY_SLICE_HEIGHT, h), h);
        cropLeft = intOf(fmt, "crop-left", 0);
        cropTop = intOf(fmt, "crop-top", 0);
        // Crop edges are inclusive: crop-right 1919 and crop-bottom 1079 on a 1920x1088 picture
        // give 1920x1080.
        outWidth = intOf(fmt, "crop-right", w - 1) - cropLeft + 1;
        outHeight = intOf(fmt, "crop-bottom", h - 1) - cropTop + 1;
        colorFormat = intOf(fmt, MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
    }

    private static int intOf(MediaFormat fmt, String key, int def) {
        return fmt.containsKey(key) ? fmt.getInteger(key) : def;
    }

    private void deliver(byte[] out) {
        // Width and height are rounded down to even so 2x2 chroma subsampling divides evenly;
        // 1920x1080 needs 3110400 bytes.
        int w = outWidth & ~1, h = outHeight & ~1;
        int size = w * h * 3 / 2;
        byte[] nv12;
        if (out.length >= 4 && out[0] == 0 && out[1] == 0 && out[2] == 0 && out[3] == 1) {
            // pass-through decoder: the picture is the trailing NV12 of the access unit
            if (out.length < size + 4) return;
            nv12 = new byte[size];
            System.arraycopy(out, out.length - size, nv12, 0, size);
        } else {
            // A buffer too short to hold the last luma row at this stride is dropped.
            if (out.length < stride * (sliceHeight - 1) + w) return;
            nv12 = toNV12(out, w, h);
        }
        Object r = render;
        if (running && r instanceof ShaderRender) {
            ((ShaderRender) r).drawFrame(nv12, w, h);
        }
    }

    /** Decoder layout (stride, slice height, crop; planar or semi-planar) to tight NV12. */
    private byte[] toNV12(byte[] src, int w, int h) {
        byte[] dst = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            // Copies each luma row, shifted by the crop offsets and stepping by the stride.
            System.arraycopy(src, (y + cropTop) * stride + cropLeft, dst, y * w, w);
        }
        // Chroma starts after stride*sliceHeight luma bytes, for example 1920*1088 = 2088960.
        int chroma = stride * sliceHeight;
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
        // Planar layout has separate U and V planes at half stride, with V after sliceHeight/2
        // rows of U. Semi-planar layout has one plane of U,V pairs at full stride.
        int cStride = planar ? stride / 2 : stride;
        int vPlane = chroma + cStride * (sliceHeight / 2);
        for (int y = 0; y < h / 2; y++) {
            int row = (y + cropTop / 2) * cStride;
            int d = w * h + y * w;
            for (int x = 0; x < w / 2; x++) {
                int cx = x + cropLeft / 2;
                if (planar) {
                    dst[d + 2 * x] = at(src, chroma + row + cx);
                    dst[d + 2 * x + 1] = at(src, vPlane + row + cx);
                } else {
                    dst[d + 2 * x] = at(src, chroma + row + 2 * cx);
                    dst[d + 2 * x + 1] = at(src, chroma + row + 2 * cx + 1);
                }
            }
        }
        return dst;
    }

    /**
     * An index past the end yields 128, neutral chroma, so a short buffer gives grey colour
     * instead of an exception.
     */
    private static byte at(byte[] src, int i) {
        return i < src.length ? src[i] : (byte) 128;
    }

    /**
     * Stop errors are logged and release still runs. Zeroing the size makes the next I-frame
     * configure a new decoder, and half-collected output is discarded.
     */
    private void releaseCodec() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Log.e(TAG, "stop", e);
            }
            codec.release();
            codec = null;
        }
        codecWidth = codecHeight = 0;
        pending.reset();
    }
}
