package com.app.install.text;

/**
 * 字符串工具类
 *
 */
public final class StringUtils {

    public static final String line_separator =
            System.getProperty("line.separator");

    /**
     * Represents a {@code null} string as an empty string.
     *
     * @param string to transform.
     * @return empty string if {@code string} is {@code null},
     * otherwise {@code string}.
     */
    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }
}
