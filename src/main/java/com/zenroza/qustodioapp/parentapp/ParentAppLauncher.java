package com.zenroza.qustodioapp.parentapp;

import com.zenroza.qustodioapp.SurveyActivity;

/**
 * Where the older wizard goes once a parent has logged in: the choice between a parent's and a
 * kid's device.
 */
public final class ParentAppLauncher {

    private ParentAppLauncher() {
    }

    public static Class<?> getStartActivity() {
        return SurveyActivity.class;
    }
}
