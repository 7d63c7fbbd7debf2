/*
 * Shows a password field's text as asterisks. The field keeps the real text, but the view it draws
 * reports the same length and answers '*' at every position, so one asterisk appears for each
 * typed character.
 */
package com.mirinix.winrealmoney.AppUtils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows each typed character as '*'.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper on each call. It reads the source's length on every call, so characters
        // typed later still count.
        return new AsteriskSequence(source);
    }

    private static class AsteriskSequence implements CharSequence {
        private final CharSequence source;

        AsteriskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }
    }
}
