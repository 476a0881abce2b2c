/*
 * Small static helpers. The string coding is reversible: Base64Encode XORs the UTF-8 bytes with a
 * repeating key, and Base64Decode undoes it with the same key. The rest make timestamps, JPEG
 * files and paths under CamApp.rootDir.
 */
package com.camera.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import com.equineeye.CamApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /** Base64 解码后与 key 逐字节异或 */
    public static String Base64Decode(String data, String key) {
        byte[] bytes = xor(Base64.decode(data, Base64.NO_WRAP), key);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** 与 key 逐字节异或后 Base64 编码 */
    public static String Base64Encode(String data, String key) {
        byte[] bytes = xor(data.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] xor(byte[] bytes, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats: with a 3-byte key, data index 3 uses key index 0 (3 % 3). XOR
            // undoes itself, so decoding with the same key restores the original bytes.
            bytes[i] ^= k[i % k.length];
        }
        return bytes;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getCurTime() {
        // Gives 14 digits, year first, so names built from it sort by time. Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** 保存为 JPEG, 返回文件路径, 失败返回 null */
    public static String saveBitmapToFile(String fileName, Bitmap bmp) {
        File file = new File(CamApp.rootDir, fileName + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 生成一个新的图片文件路径: rootDir/prefix_时间.jpg */
    public static String getMakeRecordPath(String prefix) {
        new File(CamApp.rootDir).mkdirs();
        // rootDir and prefix are joined with no separator, so rootDir must end with one for the
        // path to lie inside it.
        return CamApp.rootDir + prefix + "_" + getCurTime() + ".jpg";
    }
}
