/*
 * Concatenates its arguments in order; no arguments give an empty string and a null argument
 * appends the text null.
 */
package com.briteto.common.utils;

public class StringUtil {

    /**
     * 拼接字符串
     */
    public static String contact(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }
}
