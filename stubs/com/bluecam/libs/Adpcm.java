// Stand-in for the native IMA ADPCM codec (com.bluecam.libs.Adpcm): 16-bit little-endian mono PCM, 8 kHz, 4 bits a sample.
package com.bluecam.libs;

import com.camera.utils.CustomBuffer;

/**
 * IMA ADPCM stream codec. No block header; predictor and step index carry over between calls.
 * Each output byte holds two samples, the first in the high nibble.
 * The encoder state belongs to the instance; the decoder state is shared (the decoder is static).
 * Decoded PCM goes to the shared queue behind {@link CustomBuffer}, which the audio player drains.
 */
public class Adpcm {

    private static final int[] INDEX_TABLE = {
            -1, -1, -1, -1, 2, 4, 6, 8,
            -1, -1, -1, -1, 2, 4, 6, 8
    };

    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17,
            19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118,
            130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796,
            876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358,
            5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767
    };

    private static Adpcm instance;

    private static int decValprev = 0;
    private static int decIndex = 0;

    private int encValprev = 0;
    private int encIndex = 0;

    public Adpcm() {
    }

    public static synchronized Adpcm getInstance() {
        if (instance == null) {
            instance = new Adpcm();
        }
        return instance;
    }

    /** Encodes pcmLen bytes of PCM into out; returns the bytes written (pcmLen / 4). */
    public synchronized int adpcm_coder(byte[] pcm, int pcmLen, byte[] out) {
        int samples = pcmLen / 2;
        int outPos = 0;
        int high = 0;
        for (int i = 0; i < samples; i++) {
            int val = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
            int step = STEP_TABLE[encIndex];
            int diff = val - encValprev;
            int code = 0;
            if (diff < 0) {
                code = 8;
                diff = -diff;
            }
            int vpdiff = step >> 3;
            if (diff >= step) {
                code |= 4;
                diff -= step;
                vpdiff += step;
            }
            step >>= 1;
            if (diff >= step) {
                code |= 2;
                diff -= step;
                vpdiff += step;
            }
            step >>= 1;
            if (diff >= step) {
                code |= 1;
                vpdiff += step;
            }
            encValprev = clamp((code & 8) != 0 ? encValprev - vpdiff : encValprev + vpdiff);
            encIndex = clampIndex(encIndex + INDEX_TABLE[code]);
            if ((i & 1) == 0) {
                high = code << 4;
            } else {
                out[outPos++] = (byte) (high | code);
            }
        }
        if ((samples & 1) != 0) {
            out[outPos++] = (byte) high;
        }
        return outPos;
    }

    /** Decodes len bytes of ADPCM (2 samples a byte) and queues the PCM for playback. */
    public static void adpcm_decoder(byte[] adpcm, int len) {
        byte[] pcm = new byte[len * 4];
        synchronized (Adpcm.class) {
            int pos = 0;
            for (int i = 0; i < len; i++) {
                int b = adpcm[i] & 0xFF;
                pos = decodeNibble(b >> 4, pcm, pos);
                pos = decodeNibble(b & 0x0F, pcm, pos);
            }
        }
        CustomBuffer.putPcm(pcm, pcm.length);
    }

    private static int decodeNibble(int code, byte[] pcm, int pos) {
        int step = STEP_TABLE[decIndex];
        int vpdiff = step >> 3;
        if ((code & 4) != 0) vpdiff += step;
        if ((code & 2) != 0) vpdiff += step >> 1;
        if ((code & 1) != 0) vpdiff += step >> 2;
        decValprev = clamp((code & 8) != 0 ? decValprev - vpdiff : decValprev + vpdiff);
        decIndex = clampIndex(decIndex + INDEX_TABLE[code]);
        pcm[pos] = (byte) decValprev;
        pcm[pos + 1] = (byte) (decValprev >> 8);
        return pos + 2;
    }

    private static int clamp(int v) {
        return v > 32767 ? 32767 : (v < -32768 ? -32768 : v);
    }

    private static int clampIndex(int i) {
        return i < 0 ? 0 : (i > 88 ? 88 : i);
    }
}
