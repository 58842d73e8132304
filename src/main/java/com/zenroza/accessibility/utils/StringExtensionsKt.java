/*
 * Strips accents by NFD-decomposing text into base letters plus combining marks, then deleting
 * those marks, so "é" becomes "e".
 */
package com.zenroza.accessibility.utils;

import kotlin.text.Regex;

public final class StringExtensionsKt {
    public static final String removeDiacritics(String text) {
        String normalize = java.text.Normalizer.normalize(text,
                java.text.Normalizer.Form.NFD);
        return (new Regex("\\p{InCombiningDiacriticalMarks}+")).replace(normalize, "");
    }
}
