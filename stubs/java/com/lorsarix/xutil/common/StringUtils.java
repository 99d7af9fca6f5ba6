// Replacement for the XUtil library's StringUtils: emptiness, equality and the input rules the app checks.
package com.lorsarix.xutil.common;

import java.util.regex.Pattern;

public final class StringUtils {

    /** Letters, digits and underscore, first a letter or digit, 4-20 characters (a phone number fits). */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9_]{3,19}$");
    /** Any characters, spaces and special characters included, at least 6. */
    private static final int MIN_PSW_LENGTH = 6;

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean isValidUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    public static boolean isValidPsw(String psw) {
        return psw != null && psw.length() >= MIN_PSW_LENGTH;
    }

    /** ISBN-10 or ISBN-13 with a valid check digit; hyphens and spaces are ignored. */
    public static boolean isISBN(String isbn) {
        if (isbn == null) {
            return false;
        }
        String s = isbn.replaceAll("[- ]", "").toUpperCase();
        if (s.matches("\\d{9}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 10; i++) {
                int d = s.charAt(i) == 'X' ? 10 : s.charAt(i) - '0';
                sum += d * (10 - i);
            }
            return sum % 11 == 0;
        }
        if (s.matches("\\d{13}")) {
            int sum = 0;
            for (int i = 0; i < 13; i++) {
                sum += (s.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            }
            return sum % 10 == 0;
        }
        return false;
    }
}
