package com.zenroza.qustodioapp.utils;

import android.annotation.SuppressLint;

public class TimeFormatUtils {

    /**
     * Formats hours and minutes into a string
     *
     * @param forceDoubleZeroOnHours If true, forces to set 2 characters for the hours field, if false only sets 2 characters if the hours field (hours) has 2 digits
     * @param forceDoubleZeroOnMins  If true, forces to set 2 characters for the minutes field, if false only sets 2 characters if the minutes field (minutes) has 2 digits
     * @param minutesTime How many minutes to be converted
     * @return The formatted minutes String
     *
     */
    public static String formatMinutes(Boolean forceDoubleZeroOnHours, Boolean forceDoubleZeroOnMins, Integer minutesTime) {

        // minutesTime must be non-null. Example: 125 gives "2:5" with both flags false and "02:05"
        // with both true. Hours are not capped, so 6000 gives "100:0".
        String hours = String.valueOf(minutesTime / 60);
        String minutes = String.valueOf(minutesTime % 60);

        if (hours.length() == 1 && forceDoubleZeroOnHours) {
            hours = "0" + hours;
        }

        if (minutes.length() == 1 && forceDoubleZeroOnMins) {
            return hours + ":0" + minutes;
        }

        return hours + ":" + minutes;

    }

    /**
     * Formats a duration; precision is the number of fields shown (3: hours, 2: minutes, 1: seconds).
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long timeMs, int precision) {

        // Example: 3,725,000 ms gives 3725 s, 62 min and 1 h, so "01:02:05" at precision 3,
        // "02:05" at 2 and "05" at 1. Higher fields are dropped rather than carried, and hours
        // wrap at 24.
        int seconds = (int) timeMs / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        if (precision >= 3) {
            // HH:MM:SS
            return String.format("%02d:%02d:%02d", hours % 24, minutes % 60, seconds % 60);
        } else if (precision >= 2) {
            // MM:SS
            return String.format("%02d:%02d", minutes % 60, seconds % 60);
        } else if (precision >= 1) {
            // SS
            return String.format("%02d", seconds % 60);
        } else {
            return "00";
        }

    }
}
