/*
 * Holds a calendar date and time as plain int fields, marked @Keep so code shrinking leaves the
 * class and its members in place.
 */
package com.zenroza.qustodioapp.utils;

import androidx.annotation.Keep;

@Keep
public class NativeLibDateTime {
    int year;
    int month;
    int day;
    int hour;
    int minutes;
    int secs;
    int wday;

    public String DEBUG_toString() {
        return "";
    }


}
