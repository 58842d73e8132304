/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenroza.qustodioapp.utils;

public final class Marker {
}
