/*
 * Mutable wrapper for a millisecond value used as a timestamp or a duration. The no-argument
 * constructor captures the current system time, while the long and int constructors take an
 * explicit value.
 */
package com.zenroza.vpn.report.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Time {
    private long inMillis;

    public Time(long inMillis) {
        this.inMillis = inMillis;
    }

    public final int compareTo(Time time) {
        return Intrinsics.compare(this.inMillis, time.inMillis);
    }

    public final long getInMillis() {
        return this.inMillis;
    }

    public final boolean itPassedGraceTime(Time time, Time graceTime) {
        // True once this time is at or past time plus graceTime. For example, 1000 with time 400
        // and grace 500 compares 1000 against 900, so it returns true.
        return compareTo(time.plus(graceTime)) >= 0;
    }

    public final void setInMillis(long inMillis) {
        this.inMillis = inMillis;
    }

    public final Time plus(Time time) {
        return new Time(this.inMillis + time.inMillis);
    }

    // Default-argument constructor: bit 1 of the mask means "use the current time".
    public /* synthetic */ Time(long inMillis, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? System.currentTimeMillis() : inMillis);
    }

    public Time() {
        this(0L, 1, null);
    }

    public Time(int millis) {
        this((long) millis);
    }
}
