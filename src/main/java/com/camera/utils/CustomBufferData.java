/*
 * Plain public holder. AudioPlayer writes only the first length bytes of data to its track.
 */
package com.camera.utils;

/**
 * 一块音频数据: PCM 字节与有效长度
 */
public class CustomBufferData {
    public byte[] data;
    public int length;

    public CustomBufferData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
