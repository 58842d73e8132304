package com.zenroza.qustodioapp.experiments;

import com.zenroza.qustodioapp.parentapp.BucketAssigner;

import java.util.List;
import java.util.Random;

/**
 * Picks one of an experiment's buckets at random.
 */
public class AccountSelector {

    private final List<BucketAssigner.AccountType> selection;

    public AccountSelector(List<BucketAssigner.AccountType> selection) {
        this.selection = selection;
    }

    /**
     * With assign, the pick is kept as this account's bucket, so the experiment runs no more.
     */
    public BucketAssigner.AccountType select(boolean assign) {
        BucketAssigner.AccountType type = selection.get(new Random().nextInt(selection.size()));
        if (assign) {
            BucketAssigner.setAssigned(true);
        }
        return type;
    }
}
