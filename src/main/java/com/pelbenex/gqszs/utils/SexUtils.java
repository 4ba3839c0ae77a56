package com.pelbenex.gqszs.utils;

/**
 * Sex as shown (男 / 女) and as sent to the server (1 / 0).
 */
public class SexUtils {

    public static String[] getSexArray() {
        return new String[]{"男", "女"};
    }

    public static int getSexCode(String text) {
        return "男".equals(text) ? 1 : 0;
    }
}
