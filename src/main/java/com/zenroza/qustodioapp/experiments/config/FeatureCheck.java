package com.zenroza.qustodioapp.experiments.config;

import com.zenroza.qustodioapp.parentapp.BucketAssigner;

/**
 * Whether an experiment may still run: while the account has no bucket since its login.
 */
public class FeatureCheck {

    public boolean isEnabled() {
        return !BucketAssigner.isAssigned();
    }
}
