/*
 * Pads numbers under ten to two characters, e.g. 9 becomes "09".
 */
package com.camera.utils;

public class CommonUtils {

    /** 两位补零: 5 -> "05" */
    public static String formatNum(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
