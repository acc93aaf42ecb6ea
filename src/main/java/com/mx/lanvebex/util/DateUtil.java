package com.mx.lanvebex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /** Parses date with pattern into Unix seconds, or 0 when it doesn't parse. */
    public static long commonChangeUnixDate(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }
}
