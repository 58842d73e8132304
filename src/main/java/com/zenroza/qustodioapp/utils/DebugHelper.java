/*
 * Offers a debug-mode setter that accepts a flag and ignores it.
 */
package com.zenroza.qustodioapp.utils;

public class DebugHelper {

    public static void setDebugMode(@SuppressWarnings("unused") boolean debugMode) {
        // Intentionally does nothing.
    }

}
