/*
 * Stand-in for the maker's base library (com.hlcjr.base): string checks.
 */
package com.hlcjr.base.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
