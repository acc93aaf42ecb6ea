/*
 * Formats a millisecond count as zero-padded minutes and seconds, so 185000 becomes 03:05.
 */
package com.mx.lanvebex.util;

import java.util.Locale;

public class TimeUtil {

    /** Milliseconds as mm:ss. */
    public static String changeTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
