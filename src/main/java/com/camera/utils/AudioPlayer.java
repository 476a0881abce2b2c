/*
 * Plays decoded PCM on a background thread. AudioPlayStart starts a loop that takes blocks from
 * the CameraHelper and writes them to a streaming AudioTrack, and AudioPlayStop ends it. The
 * thread field is also the run flag: the loop keeps going only while the field still holds its own
 * thread. So a stop followed by a start gets a fresh thread and a fresh track.
 */
package com.camera.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.camera.decode.CameraHelper;

/**
 * 播放解码后的 PCM (16 位单声道 8 kHz), 数据来自 CameraHelper.getAudioBuffer()
 */
public class AudioPlayer {
    private static final int SAMPLE_RATE = 8000;

    private final CameraHelper helper;
    // 下载录像时不播放, 也不取数据 (由 AdpcmToPcm 取走送去编码)
    private volatile boolean loadRecordingWithNoVoice = false;
    private volatile Thread playThread = null;

    public AudioPlayer(CameraHelper helper) {
        this.helper = helper;
    }

    public synchronized void AudioPlayStart() {
        if (playThread != null) {
            return;
        }
        playThread = new Thread(this::playLoop, "AudioPlayer");
        playThread.start();
    }

    public synchronized void AudioPlayStop() {
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    public void setLoadRecordingWithNoVoice(boolean noVoice) {
        loadRecordingWithNoVoice = noVoice;
    }

    private void playLoop() {
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least 4096 bytes, about a quarter second of audio (8000 samples/s × 2
        // bytes = 16000 bytes/s, and 4096 / 16000 ≈ 0.26 s).
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
        try {
            track.play();
            while (playThread == Thread.currentThread()) {
                CustomBufferData pcm = loadRecordingWithNoVoice ? null : helper.getAudioBuffer();
                if (pcm == null) {
                    try {
                        // Waits 10 ms when no block is queued, or while muted for a recording
                        // download. The interrupt from AudioPlayStop wakes the sleep and ends the
                        // loop at once.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                track.write(pcm.data, 0, pcm.length);
            }
            track.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            track.release();
        }
    }
}
