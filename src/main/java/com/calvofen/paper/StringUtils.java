/*
 * Blank-input check used on form fields before any request is sent.
 */
package com.calvofen.paper;

/**
 * Checks on text typed by the user.
 */
public class StringUtils {

    /** True for null, "" and text of blanks alone. */
    public static boolean isEmpty(String str) {
        // trim also strips tabs and other control characters, so a lone tab counts as empty.
        return str == null || str.trim().length() == 0;
    }
}
