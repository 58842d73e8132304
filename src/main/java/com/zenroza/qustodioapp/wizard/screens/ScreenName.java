package com.zenroza.qustodioapp.wizard.screens;

/**
 * Screens of the older set-up wizard, as SettingsHelper names them.
 */
public enum ScreenName {
    PrivacyPolicyActivity
}
