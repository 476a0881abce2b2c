/*
 * Runs one background thread that polls CameraHelper for audio buffers and passes each one to
 * helper.setAudioBuffer, sleeping 10 ms when none is ready. Start and stop are synchronized, and
 * start does nothing while a worker exists.
 */
package com.camera.decode;

import com.camera.utils.CustomBufferData;

/**
 * 下载录像时: 取出解码后的 PCM 交给 AAC 编码器
 */
public class AdpcmToPcm {
    private final CameraHelper helper;
    private volatile Thread worker = null;

    public AdpcmToPcm(CameraHelper helper) {
        this.helper = helper;
    }

    public synchronized void AudioAACStart() {
        if (worker != null) {
            return;
        }
        worker = new Thread(this::run, "AdpcmToPcm");
        worker.start();
    }

    public synchronized void AudioAACStop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    private void run() {
        // Exits once worker no longer refers to this thread, as after AudioAACStop; the interrupt
        // only cuts a pending sleep short.
        while (worker == Thread.currentThread()) {
            CustomBufferData pcm = helper.getAudioBuffer();
            if (pcm == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            helper.setAudioBuffer(pcm);
        }
    }
}
