/*
 * Stand-in for the maker's base library (com.hlcjr.base): dates as text.
 */
package com.hlcjr.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /** The current time in the given format. */
    public static String getCurrent(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }
}
