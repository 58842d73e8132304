package com.zenroza.qustodioapp.parentapp;

/**
 * The parents' experience a status screen was opened for (its "experience" extra names one).
 */
public class ParentAppConfig {

    public enum AccountType {
        MANAGEMENT_A,
        MANAGEMENT_B
    }
}
