/*
 * Immutable value holding one app identifier; equality, hashing and text form are all based on
 * that identifier.
 */
package com.zenroza.qustodioapp.reporter.data.web;

import kotlin.jvm.internal.Intrinsics;

public final class SiteAppEntity {
    private final String appIdentifier;

    public SiteAppEntity(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public final String getAppIdentifier() {
        return appIdentifier;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SiteAppEntity)) {
            return false;
        }
        SiteAppEntity entity = (SiteAppEntity) other;
        return Intrinsics.areEqual(appIdentifier, entity.appIdentifier);
    }

    @Override
    public int hashCode() {
        // The identifier must be non-null here, because hashCode is called on it directly.
        return appIdentifier.hashCode();
    }

    @Override
    public String toString() {
        return "SiteAppEntity(appIdentifier=" + appIdentifier + ")";
    }
}
