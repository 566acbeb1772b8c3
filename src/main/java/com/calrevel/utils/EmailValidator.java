/*
 * Checks a string against Android's built-in email address pattern, returning false for null or
 * empty input before any matching.
 */
package com.calrevel.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidator {
    public EmailValidator() {
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email))
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
