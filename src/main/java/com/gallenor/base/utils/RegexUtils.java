package com.gallenor.base.utils;

import java.util.regex.Pattern;

/** Input checks. */
public class RegexUtils {
    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
