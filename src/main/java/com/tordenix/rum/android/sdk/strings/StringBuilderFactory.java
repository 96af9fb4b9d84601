/*
 * Single factory method; a null text makes the StringBuilder constructor throw
 * NullPointerException.
 */
package com.tordenix.rum.android.sdk.strings;

public class StringBuilderFactory {

    // A builder that starts with the given text.
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
