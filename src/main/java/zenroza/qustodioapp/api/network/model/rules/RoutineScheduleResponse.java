/*
 * Gson model for one schedule of a routine: a duration in minutes, a list of weekday strings, a
 * start time string, and two flags named overrides and enabled. Gson builds it through the no-arg
 * constructor, so keys absent from the JSON keep the defaults of 0, an empty list, null and false.
 * The weekday and start-time strings are kept exactly as received, and nothing here parses them.
 * Equality and hashing cover all five fields.
 */
package zenroza.qustodioapp.api.network.model.rules;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class RoutineScheduleResponse {

    @SerializedName("duration_minutes")
    private final int durationMinutes;

    @SerializedName("weekdays")
    private final List<String> weekdays;

    @SerializedName("start_time")
    private final String startTime;

    @SerializedName("overrides")
    private final boolean overrides;

    @SerializedName("enabled")
    private final boolean enabled;

    public RoutineScheduleResponse(int durationMinutes, List<String> weekdays, String startTime, boolean overrides, boolean enabled) {
        this.durationMinutes = durationMinutes;
        this.weekdays = weekdays;
        this.startTime = startTime;
        this.overrides = overrides;
        this.enabled = enabled;
    }

    public RoutineScheduleResponse() {
        // Mask 31 is binary 11111, so each of the five arguments takes its default.
        this(0, null, null, false, false, 31, null);
    }

    // Defaults constructor: each set bit in mask replaces that argument with its default
    public RoutineScheduleResponse(int durationMinutes, List weekdays, String startTime, boolean overrides, boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Bit 1 covers durationMinutes, 2 weekdays, 4 startTime, 8 overrides and 16 enabled, in
        // parameter order.
        this((mask & 1) != 0 ? 0 : durationMinutes, (mask & 2) != 0 ? CollectionsKt.emptyList() : weekdays, (mask & 4) != 0 ? null : startTime, (mask & 8) != 0 ? false : overrides, (mask & 16) != 0 ? false : enabled);
    }

    public final int getDurationMinutes() {
        return this.durationMinutes;
    }

    public final boolean getOverrides() {
        return this.overrides;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final List<String> getWeekdays() {
        return this.weekdays;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutineScheduleResponse)) {
            return false;
        }
        RoutineScheduleResponse routineScheduleResponse = (RoutineScheduleResponse) obj;
        if (this.durationMinutes != routineScheduleResponse.durationMinutes) {
            return false;
        }
        // List equality checks elements in order, so the same weekdays listed in a different order
        // compare unequal.
        if (!Intrinsics.areEqual(this.weekdays, routineScheduleResponse.weekdays)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, routineScheduleResponse.startTime)) {
            return false;
        }
        if (this.overrides != routineScheduleResponse.overrides) {
            return false;
        }
        return this.enabled == routineScheduleResponse.enabled;
    }

    @Override
    public int hashCode() {
        // weekdays is hashed without a null check, and only startTime is null-checked. With all
        // defaults, the parts are 0 for the duration, 1 for the empty list, 0 for the null start
        // time and 1237 for each false flag. That gives ((31 + 0) * 31 + 1237) * 31 + 1237 =
        // 69375.
        int hashCode = ((Integer.hashCode(this.durationMinutes) * 31) + this.weekdays.hashCode()) * 31;
        String startTime = this.startTime;
        return ((((hashCode + (startTime == null ? 0 : startTime.hashCode())) * 31) + Boolean.hashCode(this.overrides)) * 31) + Boolean.hashCode(this.enabled);
    }

    @Override
    public String toString() {
        int durationMinutes = this.durationMinutes;
        List<String> weekdays = this.weekdays;
        String startTime = this.startTime;
        boolean overrides = this.overrides;
        boolean enabled = this.enabled;
        return "RoutineScheduleResponse(durationMinutes=" + durationMinutes + ", weekdays=" + weekdays + ", startTime=" + startTime + ", overrides=" + overrides + ", enabled=" + enabled + ")";
    }
}
