/*
 * Singleton that encodes 16-bit mono 8 kHz PCM to AAC-LC frames with MediaCodec and holds them
 * until outAudioBuffer writes them to the MP4 through Mp4v2Helper. putPCMData creates the encoder
 * on first use, feeds it the bytes and drains finished frames into a bounded queue. Both public
 * methods are synchronized on the instance, so feeding and writing never interleave. After an
 * encoder error the codec is released, and the next putPCMData builds a new one.
 */
package com.camera.decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.bluecam.libs.Mp4v2Helper;
import com.camera.utils.CustomBufferData;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * PCM (16 位单声道 8 kHz) 编码为 AAC-LC, 编码后的帧由 outAudioBuffer() 写入 MP4
 */
public class AACEncoder {
    private static final int SAMPLE_RATE = 8000;
    // About 12 s of AAC frames (1024 samples each) kept while nothing writes them out.
    private static final int MAX_FRAMES = 100;

    private static AACEncoder instance;

    private MediaCodec codec = null;
    /**
     * Count of 16-bit samples queued so far, used to derive presentation times.
     */
    private long samplesIn = 0;
    private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    private AACEncoder() {
    }

    public static synchronized AACEncoder getInstance() {
        if (instance == null) {
            instance = new AACEncoder();
        }
        return instance;
    }

    public synchronized void putPCMData(CustomBufferData pcm) {
        if (pcm == null) {
            return;
        }
        try {
            if (codec == null) {
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 16000);
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            }
            int offset = 0;
            while (offset < pcm.length) {
                int index = codec.dequeueInputBuffer(10000);
                if (index < 0) {
                    break; // 编码器忙, 丢弃剩余数据
                }
                ByteBuffer in = codec.getInputBuffer(index);
                int n = Math.min(in.remaining(), pcm.length - offset);
                in.put(pcm.data, offset, n);
                // The timestamp in microseconds comes from the samples already queued: after 1600
                // bytes (800 samples) the next buffer is stamped 800*1000000/8000 = 100000. n/2 is
                // used because each sample is two bytes.
                codec.queueInputBuffer(index, 0, n, samplesIn * 1000000L / SAMPLE_RATE, 0);
                samplesIn += n / 2;
                offset += n;
                // Output is drained after every input so finished buffers are returned to the
                // encoder.
                drain();
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            release();
        }
    }

    private void drain() {
        int index;
        // Keeps looping while output is ready and steps past a format-change notice. Any other
        // negative code, such as try-again, ends the drain.
        while ((index = codec.dequeueOutputBuffer(info, 0)) >= 0 || index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (index < 0) {
                continue;
            }
            // Codec-config buffers are skipped; only encoded frames are queued.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                ByteBuffer out = codec.getOutputBuffer(index);
                byte[] frame = new byte[info.size];
                out.position(info.offset);
                out.get(frame);
                // When the queue is full the oldest frame is dropped, so the newest frames are the
                // ones written.
                if (pending.size() >= MAX_FRAMES) {
                    pending.poll();
                }
                pending.add(frame);
            }
            codec.releaseOutputBuffer(index, false);
        }
    }

    /**
     * Errors from release are ignored. Setting codec to null makes the next putPCMData create a
     * fresh encoder.
     */
    private void release() {
        if (codec != null) {
            try {
                codec.release();
            } catch (RuntimeException ignored) {
            }
            codec = null;
        }
    }

    /** 把已编码的音频帧写入当前 MP4 */
    public synchronized void outAudioBuffer() {
        byte[] frame;
        while ((frame = pending.poll()) != null) {
            Mp4v2Helper.mp4AEncode(frame, frame.length);
        }
    }
}
