package com.camera.utils;

import java.util.ArrayDeque;

/**
 * 解码后的 PCM 队列。
 * Adpcm.adpcm_decoder has no stream id and no reference to a CameraHelper, so the queue is shared
 * by every instance: what the decoder puts in, any CameraHelper.getAudioBuffer() takes out.
 */
public class CustomBuffer {
    // About 6 s of 8 kHz audio in 64 ms blocks; older blocks are dropped when nobody drains the queue.
    private static final int MAX_BLOCKS = 100;
    private static final ArrayDeque<CustomBufferData> queue = new ArrayDeque<>();

    public CustomBuffer() {
    }

    public static void putPcm(byte[] pcm, int len) {
        synchronized (queue) {
            if (queue.size() >= MAX_BLOCKS) {
                queue.poll();
            }
            queue.add(new CustomBufferData(pcm, len));
        }
    }

    public CustomBufferData RemoveData() {
        synchronized (queue) {
            return queue.poll();
        }
    }

    public void ClearAll() {
        synchronized (queue) {
            queue.clear();
        }
    }
}
