/*
 * Gson model for an internet pause that carries one optional "ends_at" value as a Long, so an
 * absent key stays null. Gson builds it through the no-arg constructor and then sets the field if
 * the key is present.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PauseInternetResponse {

    @SerializedName("ends_at")
    private final Long endsAtInSeconds;

    public PauseInternetResponse(Long endsAtInSeconds) {
        this.endsAtInSeconds = endsAtInSeconds;
    }

    public PauseInternetResponse() {
        // Mask 1 sets the only bit, so the argument becomes its null default.
        this(null, 1, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public PauseInternetResponse(Long endsAtInSeconds, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : endsAtInSeconds);
    }

    public final Long getEndsAtInSeconds() {
        return this.endsAtInSeconds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PauseInternetResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.endsAtInSeconds, ((PauseInternetResponse) obj).endsAtInSeconds);
    }

    @Override
    public int hashCode() {
        Long endsAtInSeconds = this.endsAtInSeconds;
        // A missing end hashes to 0. Otherwise Long.hashCode folds the high and low halves
        // together, which for a value of 100 gives 100.
        if (endsAtInSeconds == null) {
            return 0;
        }
        return endsAtInSeconds.hashCode();
    }

    @Override
    public String toString() {
        return "PauseInternetResponse(endsAtInSeconds=" + this.endsAtInSeconds + ")";
    }
}
