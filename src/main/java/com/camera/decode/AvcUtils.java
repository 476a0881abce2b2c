/*
 * Static helpers that locate H.264 NAL units in Annex-B buffers with four-byte start codes, read
 * the picture size from an SPS, and convert tightly packed NV12 to a Bitmap. findHead and findNal
 * scan byte arrays, while goToPrefix and getNalType move a ByteBuffer's position. parseSpsSize
 * first removes emulation-prevention bytes, then reads the SPS bit by bit with BitReader.
 */
package com.camera.decode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * H.264 (Annex-B, 4-byte start codes) helpers and NV12 conversion.
 */
public class AvcUtils {

    public static final int NAL_IDR = 5;
    public static final int NAL_SPS = 7;
    public static final int NAL_PPS = 8;

    /** 4 bytes, little-endian (stream header: magic 55 AA 15 A8, payload length). */
    public static int byteArrayToInt(byte[] b4) {
        // Example: bytes 10 00 00 00 give 16, and 00 01 00 00 give 256.
        return (b4[0] & 0xFF) | (b4[1] & 0xFF) << 8 | (b4[2] & 0xFF) << 16 | (b4[3] & 0xFF) << 24;
    }

    /** Index of the next 00 00 00 01 start code at or after offset, or -1. */
    public static int findHead(byte[] buf, int offset, int len) {
        // i + 3 < len keeps the four-byte compare inside len, so three-byte 00 00 01 codes are
        // never found.
        for (int i = offset; i + 3 < len; i++) {
            if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 0 && buf[i + 3] == 1) {
                return i;
            }
        }
        return -1;
    }

    /** Moves position just past the next 00 00 00 01; false (position at limit) if none. */
    public static boolean goToPrefix(ByteBuffer bb) {
        int zeros = 0;
        while (bb.hasRemaining()) {
            byte b = bb.get();
            if (b == 0) {
                zeros++;
            } else {
                // At least three zeros must come before the 01, so 00 00 01 is passed over but 00
                // 00 00 00 01 matches.
                if (b == 1 && zeros >= 3) {
                    return true;
                }
                zeros = 0;
            }
        }
        return false;
    }

    /** Reads the NAL header byte and returns its type. */
    public static int getNalType(ByteBuffer bb) {
        return bb.get() & 0x1F;
    }

    /** Offset of the first NAL of the given type (the byte after its start code), or -1. */
    public static int findNal(byte[] buf, int len, int type) {
        int pos = 0;
        while ((pos = findHead(buf, pos, len)) >= 0) {
            // Steps past the start code to the header byte, whose low five bits give the type:
            // 0x67 gives 7 (SPS) and 0x68 gives 8 (PPS).
            pos += 4;
            if (pos < len && (buf[pos] & 0x1F) == type) {
                return pos;
            }
        }
        return -1;
    }

    /** Bytes of the NAL starting at nalPos up to the next start code (or len). */
    public static byte[] nalAt(byte[] buf, int nalPos, int len) {
        int end = findHead(buf, nalPos, len);
        if (end < 0) end = len;
        byte[] out = new byte[end - nalPos];
        System.arraycopy(buf, nalPos, out, 0, out.length);
        return out;
    }

    /** {width, height} from an SPS NAL (header byte included), cropping applied; null if unreadable. */
    public static int[] parseSpsSize(byte[] sps) {
        try {
            // The SPS is unescaped first. Any read past its end throws IllegalStateException,
            // which the catch below turns into null.
            BitReader r = new BitReader(unescape(sps));
            r.bits(8); // nal header
            int profile = r.bits(8);
            r.bits(16); // constraint flags + level
            r.ue(); // sps id
            int chroma = 1;
            // Only these profiles carry chroma format, bit depths and scaling lists; all others
            // keep chroma 1 (4:2:0).
            if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44
                    || profile == 83 || profile == 86 || profile == 118 || profile == 128) {
                chroma = r.ue();
                if (chroma == 3) r.bits(1);
                r.ue();
                r.ue();
                r.bits(1);
                if (r.bits(1) == 1) { // scaling matrix present
                    for (int i = 0; i < (chroma != 3 ? 8 : 12); i++) {
                        if (r.bits(1) == 1) skipScalingList(r, i < 6 ? 16 : 64);
                    }
                }
            }
            r.ue(); // log2_max_frame_num - 4
            int pocType = r.ue();
            if (pocType == 0) {
                r.ue();
            } else if (pocType == 1) {
                r.bits(1);
                r.se();
                r.se();
                int n = r.ue();
                for (int i = 0; i < n; i++) r.se();
            }
            r.ue(); // max ref frames
            r.bits(1);
            // Sizes are counted in 16-pixel macroblocks, with the height doubled for field coding.
            // Example for 1080p: 120 by 68 gives 1920x1088; a bottom crop of 4 with 4:2:0 and
            // frameMbsOnly 1 removes 4*2 = 8 rows, leaving 1920x1080.
            int wMbs = r.ue() + 1;
            int hMaps = r.ue() + 1;
            int frameMbsOnly = r.bits(1);
            if (frameMbsOnly == 0) r.bits(1);
            r.bits(1); // direct_8x8
            int width = wMbs * 16;
            int height = (2 - frameMbsOnly) * hMaps * 16;
            if (r.bits(1) == 1) { // cropping
                int cl = r.ue(), cr = r.ue(), ct = r.ue(), cb = r.ue();
                int cropX = chroma == 0 || chroma == 3 ? 1 : 2;
                int cropY = (chroma == 1 ? 2 : 1) * (2 - frameMbsOnly);
                width -= (cl + cr) * cropX;
                height -= (ct + cb) * cropY;
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads delta values only until a computed next scale becomes 0, following the SPS syntax; the
     * values themselves are discarded.
     */
    private static void skipScalingList(BitReader r, int size) {
        int last = 8, next = 8;
        for (int j = 0; j < size; j++) {
            if (next != 0) next = (last + r.se() + 256) % 256;
            last = next == 0 ? last : next;
        }
    }

    /**
     * Drops an 03 that follows two or more zeros, so 00 00 03 01 becomes 00 00 01.
     */
    private static byte[] unescape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        int zeros = 0;
        for (byte b : in) {
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Tightly packed NV12 (Y w*h, then interleaved U,V) to an ARGB bitmap (BT.601 video range). */
    public static Bitmap NV12ToBitmap(byte[] nv12, int w, int h) {
        int[] argb = new int[w * h];
        int frame = w * h;
        for (int j = 0; j < h; j++) {
            // Each UV row holds w bytes (w/2 U,V pairs) and serves two Y rows. i & ~1 picks the
            // pair shared by columns i and i+1.
            int uvRow = frame + (j >> 1) * w;
            for (int i = 0; i < w; i++) {
                int y = Math.max((nv12[j * w + i] & 0xFF) - 16, 0);
                int uvi = uvRow + (i & ~1);
                int u = (nv12[uvi] & 0xFF) - 128;
                int v = (nv12[uvi + 1] & 0xFF) - 128;
                // Fixed point scaled by 1024, with 1192/1024 close to 1.164. Example: Y=235 with
                // U=V=128 gives y=219 and y1=261048, and >>10 yields 254 for all three channels;
                // Y=16 gives black.
                int y1 = 1192 * y;
                int r = clamp((y1 + 1634 * v) >> 10);
                int g = clamp((y1 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1 + 2066 * u) >> 10);
                argb[j * w + i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    private static class BitReader {
        private final byte[] data;
        private int pos;

        BitReader(byte[] data) {
            this.data = data;
        }

        /**
         * Reads bits most significant first, continuing across byte boundaries.
         */
        int bits(int n) {
            int v = 0;
            for (int i = 0; i < n; i++) {
                if (pos >= data.length * 8) throw new IllegalStateException("SPS too short");
                v = (v << 1) | ((data[pos >> 3] >> (7 - (pos & 7))) & 1);
                pos++;
            }
            return v;
        }

        /**
         * Exp-Golomb code: count the leading zeros, then read that many more bits. Bits 00111 give
         * 2 zeros and a suffix of 3, so the value is 4-1+3 = 6.
         */
        int ue() {
            int zeros = 0;
            while (bits(1) == 0) zeros++;
            return (1 << zeros) - 1 + bits(zeros);
        }

        /**
         * Maps 1, 2, 3, 4 to 1, -1, 2, -2.
         */
        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }
    }
}
