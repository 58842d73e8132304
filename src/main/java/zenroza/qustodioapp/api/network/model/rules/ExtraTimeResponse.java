/*
 * Gson model for an extra-time grant: an optional minute count and an optional "ends_at" value.
 * Both are boxed, so a missing key stays null instead of becoming 0. Gson creates the instance
 * through the no-arg constructor and then fills whichever fields appear in the JSON. equals,
 * hashCode and toString cover both fields.
 */
package zenroza.qustodioapp.api.network.model.rules;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ExtraTimeResponse {

    @SerializedName("minutes")
    private final Integer minutes;

    @SerializedName("ends_at")
    private final Integer endsAtInSeconds;

    public ExtraTimeResponse(Integer minutes, Integer endsAtInSeconds) {
        this.minutes = minutes;
        this.endsAtInSeconds = endsAtInSeconds;
    }

    public ExtraTimeResponse() {
        // Mask 3 sets bits 1 and 2, so both arguments fall back to their null defaults.
        this(null, null, 3, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public ExtraTimeResponse(Integer minutes, Integer endsAtInSeconds, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : minutes, (mask & 2) != 0 ? null : endsAtInSeconds);
    }

    public final Integer getEndsAtInSeconds() {
        return this.endsAtInSeconds;
    }

    public final Integer getMinutes() {
        return this.minutes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtraTimeResponse)) {
            return false;
        }
        ExtraTimeResponse extraTimeResponse = (ExtraTimeResponse) obj;
        if (!Intrinsics.areEqual(this.minutes, extraTimeResponse.minutes)) {
            return false;
        }
        // areEqual treats two nulls as equal, so two empty responses compare equal.
        return Intrinsics.areEqual(this.endsAtInSeconds, extraTimeResponse.endsAtInSeconds);
    }

    @Override
    public int hashCode() {
        Integer minutes = this.minutes;
        // A null field adds 0. For minutes 5 and no end, the hash is 5 * 31 + 0 = 155.
        int hashCode = (minutes == null ? 0 : minutes.hashCode()) * 31;
        Integer endsAtInSeconds = this.endsAtInSeconds;
        return hashCode + (endsAtInSeconds != null ? endsAtInSeconds.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ExtraTimeResponse(minutes=" + this.minutes + ", endsAtInSeconds=" + this.endsAtInSeconds + ")";
    }
}
