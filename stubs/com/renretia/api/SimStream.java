// Stand-in for the camera SDK's live A/V stream: the simulated camera's picture and tone behind DeviceAPI (no network).
package com.renretia.api;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.bluecam.libs.Adpcm;
import com.camera.decode.AvcUtils;
import com.renretia.camManager.listener.CameraCallbackListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One live stream of one handle. Every 1/FPS s it encodes a moving synthetic picture with the
 * platform H.264 encoder and sends it, then (while sound is open) one ADPCM packet of a 440 Hz tone.
 * Packets: 32-byte header (magic 55 AA 15 A8, byte 4 type, bytes 16-19 payload length, both
 * little-endian; byte 21 stream id; byte 23 frame rate) followed by the payload.
 */
class SimStream extends Thread {
    static final int FPS = 16;
    private static final int GOP = 2 * FPS;              // an I-frame every 2 s
    private static final int SAMPLES = 8000 / FPS;       // 8 kHz mono, 16-bit
    private static final int[][] SIZES = {{480, 272}, {320, 240}, {176, 144}}; // quality 0 high, 1 mid, 2 low
    private static final byte[] IDR = {0, 0, 0, 1, 0x65};
    private static final byte[] NON_IDR = {0, 0, 0, 1, 0x41};

    private final DeviceAPI.Session s;
    private final int quality, w, h;
    private volatile boolean running = true;
    private MediaCodec codec;
    private byte[] config;                                // SPS+PPS from a real encoder
    private final ByteArrayOutputStream unit = new ByteArrayOutputStream();
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private long sent;
    private double phase;

    SimStream(DeviceAPI.Session s, int quality) {
        super("CameraSimStream-" + s.id);
        this.s = s;
        this.quality = quality >= 0 && quality < SIZES.length ? quality : 1;
        this.w = SIZES[this.quality][0];
        this.h = SIZES[this.quality][1];
    }

    /** Stops the stream; when it returns no more packets are sent (unless called from the stream thread). */
    void stopStream() {
        running = false;
        if (this != Thread.currentThread()) {
            try {
                join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        try {
            MediaFormat f = MediaFormat.createVideoFormat("video/avc", w, h);
            f.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            f.setInteger(MediaFormat.KEY_BIT_RATE, w * h * 3);
            f.setInteger(MediaFormat.KEY_FRAME_RATE, FPS);
            f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, GOP / FPS);
            codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            long start = System.nanoTime();
            for (long n = 0; running; n++) {
                long ms = n * 1000 / FPS;
                encode(picture(w, h, ms, s.cam.flip), ms * 1000);
                Adpcm coder = s.sound;
                if (coder != null) {
                    sendAudio(coder);
                }
                long wait = ms + 1000 / FPS - (System.nanoTime() - start) / 1000000;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                }
                codec.release();
            }
        }
    }

    /** Queues one raw frame (in input-buffer sized chunks if the codec's buffers are small). */
    private void encode(byte[] nv12, long ptsUs) {
        int off = 0;
        while (off < nv12.length && running) {
            int i = codec.dequeueInputBuffer(10000);
            if (i < 0) {
                drain();
                continue;
            }
            ByteBuffer in = codec.getInputBuffer(i);
            in.clear();
            int n = Math.min(in.remaining(), nv12.length - off);
            in.put(nv12, off, n);
            off += n;
            codec.queueInputBuffer(i, 0, n, ptsUs, off < nv12.length ? MediaCodec.BUFFER_FLAG_PARTIAL_FRAME : 0);
            drain();
        }
    }

    private void drain() {
        int o;
        while (running && (o = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (o < 0) {
                continue; // output format or buffers changed
            }
            ByteBuffer out = codec.getOutputBuffer(o);
            byte[] b = new byte[info.size];
            out.position(info.offset);
            out.get(b);
            int flags = info.flags;
            codec.releaseOutputBuffer(o, false);
            if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                config = b;
            } else {
                unit.write(b, 0, b.length);
                if ((flags & MediaCodec.BUFFER_FLAG_PARTIAL_FRAME) == 0) {
                    sendVideo(unit.toByteArray(), flags);
                    unit.reset();
                }
            }
        }
    }

    private void sendVideo(byte[] au, int flags) {
        boolean key;
        byte[] payload;
        if (au.length > 4 && au[0] == 0 && au[1] == 0 && (au[2] == 1 || au[2] == 0 && au[3] == 1)) {
            // a real encoder: Annex-B access unit; SPS+PPS came once as codec config
            key = (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            payload = key && config != null ? concat(config, au) : au;
        } else {
            // a pass-through codec (Robolectric) returns the raw NV12 picture: wrap it as NAL units
            key = sent % GOP == 0;
            payload = key ? concat(concat(makeSpsPps(w, h), IDR), au) : concat(NON_IDR, au);
        }
        sent++;
        deliver(key ? 0 : 1, payload);
    }

    private void sendAudio(Adpcm coder) {
        byte[] pcm = new byte[SAMPLES * 2];
        for (int i = 0; i < SAMPLES; i++) {
            int v = (int) (Math.sin(phase) * 6000);
            phase = (phase + 2 * Math.PI * 440 / 8000) % (2 * Math.PI);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        byte[] out = new byte[pcm.length / 4];
        int n = coder.adpcm_coder(pcm, pcm.length, out);
        deliver(6, Arrays.copyOf(out, n));
    }

    private void deliver(int type, byte[] payload) {
        byte[] pkt = new byte[32 + payload.length];
        pkt[0] = 0x55;
        pkt[1] = (byte) 0xAA;
        pkt[2] = 0x15;
        pkt[3] = (byte) 0xA8;
        pkt[4] = (byte) type;
        for (int i = 0; i < 4; i++) {
            pkt[16 + i] = (byte) (payload.length >> (8 * i));
        }
        pkt[21] = (byte) quality;
        pkt[23] = FPS;
        System.arraycopy(payload, 0, pkt, 32, payload.length);
        CameraCallbackListener l = s.listener;
        if (running && l != null) {
            l.RealDataCallBack(s.id, type, pkt, pkt.length);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * The scene at time ms as NV12: a diagonal luma ramp drifting over a colour gradient, with a
     * white square bouncing left and right every 4 s. flip: 1 mirror, 2 upside down, 3 both.
     * Values stay in video range, so the bytes never form an H.264 start code.
     */
    static byte[] picture(int w, int h, long ms, int flip) {
        byte[] p = new byte[w * h * 3 / 2];
        int box = h / 4, by = (h - box) / 2, span = 2 * (w - box);
        int bx = (int) (ms * w / 4000 % span);
        if (bx > w - box) {
            bx = span - bx;
        }
        int shift = (int) (ms / 20);
        for (int y = 0; y < h; y++) {
            int sy = (flip & 2) != 0 ? h - 1 - y : y;
            for (int x = 0; x < w; x++) {
                int sx = (flip & 1) != 0 ? w - 1 - x : x;
                boolean in = sx >= bx && sx < bx + box && sy >= by && sy < by + box;
                p[y * w + x] = (byte) (in ? 235 : 16 + ((sx + sy + shift) & 127));
            }
        }
        for (int y = 0; y < h / 2; y++) {
            int sy = 2 * ((flip & 2) != 0 ? h / 2 - 1 - y : y);
            for (int x = 0; x < w / 2; x++) {
                int sx = 2 * ((flip & 1) != 0 ? w / 2 - 1 - x : x);
                boolean in = sx >= bx && sx < bx + box && sy >= by && sy < by + box;
                int i = w * h + y * w + 2 * x;
                p[i] = (byte) (in ? 128 : 16 + sx * 224 / w);
                p[i + 1] = (byte) (in ? 128 : 16 + sy * 224 / h);
            }
        }
        return p;
    }

    /** A JPEG of the current scene, as the camera's snapshot command returns it. */
    static byte[] snapshot(int flip) {
        Bitmap b = AvcUtils.NV12ToBitmap(picture(320, 240, System.currentTimeMillis(), flip), 320, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /**
     * Annex-B SPS + PPS (baseline profile, level 3.1) describing a width x height picture, for a
     * pass-through encoder that emits no codec config of its own.
     */
    static byte[] makeSpsPps(int width, int height) {
        int wMbs = (width + 15) / 16, hMbs = (height + 15) / 16;
        BitWriter w = new BitWriter();
        w.bits(0x67, 8);
        w.bits(66, 8);    // baseline
        w.bits(0xC0, 8);  // constraint_set0/1
        w.bits(31, 8);    // level 3.1
        w.ue(0);          // sps id
        w.ue(0);          // log2_max_frame_num - 4
        w.ue(2);          // poc type 2
        w.ue(1);          // max ref frames
        w.bits(0, 1);
        w.ue(wMbs - 1);
        w.ue(hMbs - 1);
        w.bits(1, 1);     // frame_mbs_only
        w.bits(1, 1);     // direct_8x8
        int cropR = (wMbs * 16 - width) / 2, cropB = (hMbs * 16 - height) / 2;
        if (cropR > 0 || cropB > 0) {
            w.bits(1, 1);
            w.ue(0);
            w.ue(cropR);
            w.ue(0);
            w.ue(cropB);
        } else {
            w.bits(0, 1);
        }
        w.bits(0, 1);     // no vui
        w.trailing();
        BitWriter p = new BitWriter();
        p.bits(0x68, 8);
        p.ue(0);
        p.ue(0);
        p.bits(0, 1);     // cavlc
        p.bits(0, 1);
        p.ue(0);          // slice groups
        p.ue(0);
        p.ue(0);
        p.bits(0, 1);
        p.bits(0, 2);
        p.se(0);
        p.se(0);
        p.se(0);
        p.bits(1, 1);     // deblocking control
        p.bits(0, 1);
        p.bits(0, 1);
        p.trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] sc = {0, 0, 0, 1};
        out.write(sc, 0, 4);
        byte[] s = escape(w.toByteArray());
        out.write(s, 0, s.length);
        out.write(sc, 0, 4);
        byte[] pp = escape(p.toByteArray());
        out.write(pp, 0, pp.length);
        return out.toByteArray();
    }

    private static byte[] escape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length + 4);
        int zeros = 0;
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static class BitWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        void bits(int v, int count) {
            for (int i = count - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            bits(0, len - 1);
            bits(v + 1, len);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void trailing() {
            bits(1, 1);
            while (n != 0) bits(0, 1);
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
