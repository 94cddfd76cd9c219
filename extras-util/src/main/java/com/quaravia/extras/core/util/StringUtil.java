package com.quaravia.extras.core.util;

public class StringUtil {

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Puts pad times times before text, so addLeft("a", "-", 2) gives "--a".
     */
    public static String addLeft(String text, String pad, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(pad);
        }
        return sb.append(text).toString();
    }
}
