package com.zenroza.qustodioapp.parentapp;

import java.util.List;

import zenroza.qustodioapp.api.network.model.Surveys;

/**
 * The A/B experience buckets of the older wizard: which experience an account gets, and whether
 * one has been assigned since the last login.
 */
public final class BucketAssigner {

    public enum AccountType {
        NONE,
        NONE_PE4,
        A_PE4,
        B_PE4,
        PRE_ACTIVATION_KID_TOUR_A,
        PRE_ACTIVATION_KID_TOUR_B,
        MANAGEMENT_A,
        MANAGEMENT_B,
        ONBOARDING_KID_TOUR_A,
        ONBOARDING_KID_TOUR_B
    }

    private static boolean assigned;
    private static boolean active;

    private BucketAssigner() {
    }

    /**
     * Null for a name that is no bucket.
     */
    public static AccountType parseAccountType(String name) {
        try {
            return AccountType.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /**
     * An account takes part when its roll (0-99) falls within the first survey's percentage; it
     * then gets one of the buckets of interest by its roll, and NONE_PE4 otherwise.
     */
    public static AccountType assign(List<Surveys> surveys, int roll, List<AccountType> buckets) {
        int dice = Math.abs(roll % 100);
        if (surveys.isEmpty() || buckets.isEmpty() || dice >= surveys.get(0).percentage) {
            return AccountType.NONE_PE4;
        }
        assigned = true;
        return buckets.get(dice % buckets.size());
    }

    /**
     * Whether buckets are handed out; a new account turns it on.
     */
    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isAssignmentEnabled() {
        return active;
    }

    public static boolean isAssigned() {
        return assigned;
    }

    public static void setAssigned(boolean isAssigned) {
        assigned = isAssigned;
    }
}
