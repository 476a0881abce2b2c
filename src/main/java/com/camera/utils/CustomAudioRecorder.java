/*
 * Captures microphone PCM on a background thread and hands each chunk read to the
 * AudioRecordResult callback on that thread. The recordThread field is the only run flag.
 * stopRecord clears it, and the loop ends after its current read. A failed setup also clears it,
 * so a later startRecord can try again.
 */
package com.camera.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 麦克风采集 (16 位单声道 8 kHz PCM), 每次回调最多 1024 字节 (编码后 256 字节)
 */
public class CustomAudioRecorder {
    private static final int SAMPLE_RATE = 8000;
    private static final int CHUNK_SIZE = 1024;

    private final AudioRecordResult result;
    private volatile Thread recordThread = null;

    public interface AudioRecordResult {
        void AudioRecordData(byte[] data, int size);
    }

    public CustomAudioRecorder(AudioRecordResult result) {
        this.result = result;
    }

    public synchronized void startRecord() {
        if (recordThread != null) {
            return;
        }
        recordThread = new Thread(this::recordLoop, "CustomAudioRecorder");
        recordThread.start();
    }

    public synchronized void stopRecord() {
        // No interrupt is sent. The loop sees the cleared field after its blocking read returns,
        // and then stops and releases the recorder itself.
        recordThread = null;
    }

    /**
     * Clears the field only while it still names this thread, so an old failing thread cannot
     * cancel a newer start.
     */
    private synchronized void stopIfCurrent() {
        if (recordThread == Thread.currentThread()) {
            recordThread = null;
        }
    }

    private void recordLoop() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_SIZE * 4));
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有录音权限
            e.printStackTrace();
            stopIfCurrent();
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            stopIfCurrent();
            return;
        }
        byte[] buf = new byte[CHUNK_SIZE];
        record.startRecording();
        while (recordThread == Thread.currentThread()) {
            int n = record.read(buf, 0, CHUNK_SIZE);
            if (n > 0) {
                // The same buf is reused for every read, so the callback must copy or use the
                // bytes before it returns.
                result.AudioRecordData(buf, n);
            }
        }
        record.stop();
        record.release();
    }
}
