package com.galtabex.vip.util;

import android.widget.EditText;

/**
 * Checks what the user typed into the account forms (the text is trimmed first).
 */
public class InputValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(EditText edit) {
        // matches() must cover the whole text, so "138000000012" fails.
        return text(edit).matches("1\\d{10}");
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(EditText edit) {
        return text(edit).matches("[A-Za-z0-9]{6,16}");
    }

    /** Only Chinese characters, letters and digits. */
    public static boolean isValidNickname(EditText edit) {
        // Empty text fails because "+" needs one character; "小明!" fails on the "!".
        return text(edit).matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }
}
