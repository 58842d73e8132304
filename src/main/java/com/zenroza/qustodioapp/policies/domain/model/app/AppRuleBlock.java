/*
 * Models why an app is or is not blocked as a closed set of immutable value classes under one
 * abstract Parcelable base, so a block decision can be passed across Android process or component
 * boundaries. Each subclass carries one of three payload shapes: a single String (a reason or a
 * package name), a single long end time, or nothing at all, in which case a shared INSTANCE stands
 * for it. Equality and hashing are by payload value, or by type alone for the payload-less cases.
 * Each writeToParcel writes exactly what its own CREATOR reads back, in the same order, so both
 * sides must change together.
 */
package com.zenroza.qustodioapp.policies.domain.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent a Block state with all possible causes.
 */
public abstract class AppRuleBlock implements Parcelable {

    /**
     * Holds no state; every subclass reaches it through super() and keeps its own payload, so the
     * base adds nothing to equality, hashing or the parcel.
     */
    public AppRuleBlock() {

    }

    /**
     * No block, with the reason for it
     */
    public static final class NoBlock extends AppRuleBlock {

        /**
         * The only payload of this variant; equals, hashCode, toString and the parcel round trip
         * are all based on it alone.
         */
        public final String reason;

        @NonNull
        public String getReason() {
            return reason;
        }

        public NoBlock(@NonNull String reason) {
            super();
            this.reason = reason;
        }

        /**
         * Rebuilds the value from exactly one string, mirroring the single writeString in
         * writeToParcel; adding a field means changing both places in the same order.
         */
        public static final Creator<NoBlock> CREATOR = new Creator<NoBlock>() {
            @Override
            public NoBlock createFromParcel(Parcel in) {
                return new NoBlock(in.readString());
            }

            @Override
            public NoBlock[] newArray(int size) {
                // Returns an array of nulls of the requested length, as the Parcelable.Creator
                // contract expects; the framework fills it afterwards.
                return new NoBlock[size];
            }
        };

        /**
         * Zero means the parcel carries no file descriptors or other special objects, which holds
         * because only a string is written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NoBlock)) {
                return false;
            }
            NoBlock block = (NoBlock) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to String.equals,
            // so NoBlock("x") equals any other NoBlock("x") whichever instance it is.
            if (!Intrinsics.areEqual(reason, block.reason)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals because both depend only on reason; equal reasons give equal String
            // hash codes.
            return reason.hashCode();
        }

        @Override
        public String toString() {
            // For a reason of "none" this yields NoBlock(reason=none); a null reason would print
            // as "null".
            return "NoBlock(reason=" + reason + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // A single string is the whole parcel body; no tag marking the subclass is written, so
            // reading back needs this class's CREATOR, which Parcel.writeParcelable finds by
            // recording the class name.
            dest.writeString(reason);
        }
    }

    /**
     * Block caused by an app being blocked by default
     */
    public static final class AppDefaultBlock extends AppRuleBlock {

        /**
         * Package name of the blocked app; value equality, hashing and parceling use only this
         * field.
         */
        public final String appPackage;

        public AppDefaultBlock(@NonNull String appPackage) {
            super();
            this.appPackage = appPackage;
        }

        @NonNull
        public String getAppPackage() {
            return appPackage;
        }

        public static final Creator<AppDefaultBlock> CREATOR = new Creator<AppDefaultBlock>() {
            @Override
            public AppDefaultBlock createFromParcel(Parcel in) {
                // Reads the one string written by writeToParcel, so the read and write stay paired
                // position for position.
                return new AppDefaultBlock(in.readString());
            }

            @Override
            public AppDefaultBlock[] newArray(int size) {
                return new AppDefaultBlock[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppDefaultBlock)) {
                return false;
            }
            AppDefaultBlock block = (AppDefaultBlock) o;
            // Null-tolerant comparison, so two instances built with the same package string
            // compare equal even when they are different objects.
            if (!Intrinsics.areEqual(appPackage, block.appPackage)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals since it hashes the same field; requires a non-null package
            // because it is dereferenced.
            return appPackage.hashCode();
        }

        @Override
        public String toString() {
            return "AppDefaultBlock(appPackage=" + appPackage + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Goes through the getter rather than the field, but the written value is the same
            // single string that CREATOR reads.
            dest.writeString(getAppPackage());
        }
    }

    /**
     * Block Caused by daily time limit
     */
    public static final class DailyLimitNavigationLock extends AppRuleBlock {

        /**
         * Declared before INSTANCE, which is fine: createFromParcel reads INSTANCE only when
         * called, after class initialisation has assigned it.
         */
        public static final Creator<DailyLimitNavigationLock> CREATOR = new Creator<DailyLimitNavigationLock>() {
            @Override
            public DailyLimitNavigationLock createFromParcel(Parcel in) {
                // The int written by writeToParcel is read and discarded so the parcel's read
                // position advances past it; skipping this read would shift whatever is read next.
                in.readInt();
                // Always hands back the shared object rather than a new one, so unparcelled values
                // are the same reference as INSTANCE.
                return INSTANCE;
            }

            @Override
            public DailyLimitNavigationLock[] newArray(int size) {
                return new DailyLimitNavigationLock[size];
            }
        };

        /**
         * Shared instance for this payload-less case; other instances can still be built through
         * the implicit public constructor, and equals treats them all alike.
         */
        public static final DailyLimitNavigationLock INSTANCE = new DailyLimitNavigationLock();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any object of this type passes the check and is equal, because there is no field to
            // compare.
            if (!(o instanceof DailyLimitNavigationLock)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, since every instance of this
            // type is equal and so must share one hash.
            return 1884303795;
        }

        @Override
        public String toString() {
            return "DailyLimitNavigationLock";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Writes a placeholder int so the parcel is never empty for this type; the value is
            // ignored by createFromParcel, which only consumes it.
            dest.writeInt(1);
        }

    }

    /**
     * Block Caused by daily time limit
     */
    public static final class DailyLimitDeviceLock extends AppRuleBlock {


        public static final Creator<DailyLimitDeviceLock> CREATOR = new Creator<DailyLimitDeviceLock>() {
            @Override
            public DailyLimitDeviceLock createFromParcel(Parcel in) {
                // Consumes the placeholder int from writeToParcel to keep the read position
                // aligned, then returns the shared object.
                in.readInt();
                return INSTANCE;
            }

            @Override
            public DailyLimitDeviceLock[] newArray(int size) {
                return new DailyLimitDeviceLock[size];
            }
        };

        /**
         * Same singleton arrangement as the navigation-lock variant; any instance equals this one.
         */
        public static final DailyLimitDeviceLock INSTANCE = new DailyLimitDeviceLock();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Equality depends only on the runtime type, so any two instances are equal.
            if (!(o instanceof DailyLimitDeviceLock)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, consistent with type-only equality.
            return -1139892491;
        }

        @Override
        public String toString() {
            return "DailyLimitDeviceLock";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder matching the readInt in CREATOR; the two must stay paired.
            dest.writeInt(1);
        }

    }

    /**
     * Device lock caused by a routine
     */
    public static final class RoutineDeviceLock extends AppRuleBlock {

        /**
         * End time stored exactly as given; no range check is made, so zero or negative values are
         * accepted and kept.
         */
        public final long endsAtInSeconds;


        public RoutineDeviceLock(long endsAtInSeconds) {
            super();
            this.endsAtInSeconds = endsAtInSeconds;
        }

        public static final Creator<RoutineDeviceLock> CREATOR = new Creator<RoutineDeviceLock>() {
            @Override
            public RoutineDeviceLock createFromParcel(Parcel in) {
                // Reads one long, mirroring the single writeLong below.
                return new RoutineDeviceLock(in.readLong());
            }

            @Override
            public RoutineDeviceLock[] newArray(int size) {
                return new RoutineDeviceLock[size];
            }
        };

        /**
         * When the lock ends, in seconds
         */
        public long getEndsAtInSeconds() {
            return endsAtInSeconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RoutineDeviceLock)) {
                return false;
            }
            RoutineDeviceLock lock = (RoutineDeviceLock) o;
            // Plain primitive comparison; two locks are equal only when their end times match to
            // the second.
            return endsAtInSeconds == lock.endsAtInSeconds;
        }

        @Override
        public int hashCode() {
            // Folds the high 32 bits into the low 32: 1000 hashes to 1000, while 4294967297 (2^32
            // + 1) gives 2^32 after the XOR and so truncates to 0.
            return Long.hashCode(endsAtInSeconds);
        }

        @Override
        public String toString() {
            return "RoutineDeviceLock(endsAtInSeconds=" + endsAtInSeconds + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The end time is the whole parcel body for this type.
            dest.writeLong(endsAtInSeconds);
        }

    }

    /**
     * Navigation lock caused by a routine
     */
    public static final class RoutineNavigationLock extends AppRuleBlock {

        /**
         * End time kept exactly as passed in; equality, hashing and parceling depend only on it.
         */
        public final long endsAtInSeconds;

        public RoutineNavigationLock(long endsAtInSeconds) {
            super();
            this.endsAtInSeconds = endsAtInSeconds;
        }

        public static final Creator<RoutineNavigationLock> CREATOR = new Creator<RoutineNavigationLock>() {
            @Override
            public RoutineNavigationLock createFromParcel(Parcel in) {
                // Reads back the single long written by writeToParcel.
                return new RoutineNavigationLock(in.readLong());
            }

            @Override
            public RoutineNavigationLock[] newArray(int size) {
                return new RoutineNavigationLock[size];
            }
        };

        /**
         * When the lock ends, in seconds
         */
        public long getEndsAtInSeconds() {
            return endsAtInSeconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RoutineNavigationLock)) {
                return false;
            }
            RoutineNavigationLock lock = (RoutineNavigationLock) o;
            // Compared by value, so two locks built with the same end time are equal.
            return endsAtInSeconds == lock.endsAtInSeconds;
        }

        @Override
        public int hashCode() {
            // Same folding of the long as in the other timed variants, consistent with equals.
            return Long.hashCode(endsAtInSeconds);
        }

        @Override
        public String toString() {
            return "RoutineNavigationLock(endsAtInSeconds=" + endsAtInSeconds + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // One long, read back in the same position by CREATOR.
            dest.writeLong(endsAtInSeconds);
        }

    }

    /**
     * Device lock caused by a restricted time
     */
    public static final class RestrictedTimeDeviceLock extends AppRuleBlock {

        /**
         * End time stored unchanged; no validation is applied to the value.
         */
        public final long endsAtInSeconds;

        public RestrictedTimeDeviceLock(long endsAtInSeconds) {
            super();
            this.endsAtInSeconds = endsAtInSeconds;
        }


        public static final Creator<RestrictedTimeDeviceLock> CREATOR = new Creator<RestrictedTimeDeviceLock>() {
            @Override
            public RestrictedTimeDeviceLock createFromParcel(Parcel in) {
                // Mirrors writeToParcel: one long in, one long out.
                return new RestrictedTimeDeviceLock(in.readLong());
            }

            @Override
            public RestrictedTimeDeviceLock[] newArray(int size) {
                return new RestrictedTimeDeviceLock[size];
            }
        };

        /**
         * When the lock ends, in seconds
         */
        public long getEndsAtInSeconds() {
            return endsAtInSeconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RestrictedTimeDeviceLock)) {
                return false;
            }
            RestrictedTimeDeviceLock lock = (RestrictedTimeDeviceLock) o;
            // Equal only when both end times match exactly.
            return endsAtInSeconds == lock.endsAtInSeconds;
        }

        @Override
        public int hashCode() {
            // Hash derived from the same field equals uses, so equal locks hash equally.
            return Long.hashCode(endsAtInSeconds);
        }

        @Override
        public String toString() {
            return "RestrictedTimeDeviceLock(endsAtInSeconds=" + endsAtInSeconds + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // The single long read back by CREATOR.
            dest.writeLong(endsAtInSeconds);
        }

    }

    /**
     * Navigation lock caused by a restricted time
     */
    public static final class RestrictedTimeNavigationLock extends AppRuleBlock {

        /**
         * Stored as passed in; equality, hashing and the parcel depend only on this value.
         */
        public final long endsAtInSeconds;


        public RestrictedTimeNavigationLock(long endsAtInSeconds) {
            super();
            this.endsAtInSeconds = endsAtInSeconds;
        }

        public static final Creator<RestrictedTimeNavigationLock> CREATOR = new Creator<RestrictedTimeNavigationLock>() {
            @Override
            public RestrictedTimeNavigationLock createFromParcel(Parcel in) {
                // Reads the one long that writeToParcel writes.
                return new RestrictedTimeNavigationLock(in.readLong());
            }

            @Override
            public RestrictedTimeNavigationLock[] newArray(int size) {
                return new RestrictedTimeNavigationLock[size];
            }
        };

        /**
         * When the lock ends, in seconds
         */
        public long getEndsAtInSeconds() {
            return endsAtInSeconds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RestrictedTimeNavigationLock)) {
                return false;
            }
            RestrictedTimeNavigationLock lock = (RestrictedTimeNavigationLock) o;
            // Primitive comparison of end times.
            return endsAtInSeconds == lock.endsAtInSeconds;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds both halves of the value into an int, keeping it consistent with
            // equals.
            return Long.hashCode(endsAtInSeconds);
        }

        @Override
        public String toString() {
            return "RestrictedTimeNavigationLock(endsAtInSeconds=" + endsAtInSeconds + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Single long payload, paired with CREATOR.
            dest.writeLong(endsAtInSeconds);
        }

    }

    /**
     * Block cause by the Internet Paused
     */
    public static final class InternetPausedFor extends AppRuleBlock {

        /**
         * End of the pause, kept as given without validation.
         */
        public final long endsAtInSeconds;

        public InternetPausedFor(long endsAtInSeconds) {
            super();
            this.endsAtInSeconds = endsAtInSeconds;
        }

        public static final Creator<InternetPausedFor> CREATOR = new Creator<InternetPausedFor>() {
            @Override
            public InternetPausedFor createFromParcel(Parcel in) {
                // Reads back the one long written below.
                return new InternetPausedFor(in.readLong());
            }

            @Override
            public InternetPausedFor[] newArray(int size) {
                return new InternetPausedFor[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * When the pause ends, in seconds
         */
        public long getEndsAtInSeconds() {
            return endsAtInSeconds;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InternetPausedFor)) {
                return false;
            }
            InternetPausedFor ipf = (InternetPausedFor) o;
            // Two pauses are equal only when their end times match exactly.
            return endsAtInSeconds == ipf.endsAtInSeconds;
        }

        @Override
        public int hashCode() {
            // Same long folding as the other timed variants, so equal pauses share a hash.
            return Long.hashCode(endsAtInSeconds);
        }

        @Override
        public String toString() {
            return "InternetPausedFor(endsAtInSeconds=" + endsAtInSeconds + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // One long is the entire parcel body.
            dest.writeLong(endsAtInSeconds);
        }

    }

    /**
     * Block caused by an outgoing Call
     */
    public static final class OutgoingCallBlock extends AppRuleBlock {

        public static final Creator<OutgoingCallBlock> CREATOR = new Creator<OutgoingCallBlock>() {
            @Override
            public OutgoingCallBlock createFromParcel(Parcel in) {
                // Consumes the placeholder int so the read position stays aligned, then returns
                // the shared object.
                in.readInt();
                return INSTANCE;
            }

            @Override
            public OutgoingCallBlock[] newArray(int size) {
                return new OutgoingCallBlock[size];
            }
        };

        /**
         * Shared instance; equality by type means any other instance compares equal to it.
         */
        public static final OutgoingCallBlock INSTANCE = new OutgoingCallBlock();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OutgoingCallBlock)) {
                // Only the runtime type is checked since there is no payload.
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, which type-only equality requires to stay consistent.
            return 2125561969;
        }

        @Override
        public String toString() {
            return "OutgoingCallBlock";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder int, read and discarded by CREATOR.
            dest.writeInt(1);
        }

    }

    /**
     * App blocked by a routine
     */
    public static final class AppRoutineBlock extends AppRuleBlock {

        /**
         * Package name blocked by the routine; the only value used in equality, hashing and
         * parceling.
         */
        public final String appPackage;

        public AppRoutineBlock(@NonNull String appPackage) {
            super();
            this.appPackage = appPackage;
        }

        @NonNull
        public String getAppPackage() {
            return appPackage;
        }

        public static final Creator<AppRoutineBlock> CREATOR = new Creator<AppRoutineBlock>() {
            @Override
            public AppRoutineBlock createFromParcel(Parcel in) {
                // Reads back the one string written by writeToParcel.
                return new AppRoutineBlock(in.readString());
            }

            @Override
            public AppRoutineBlock[] newArray(int size) {
                return new AppRoutineBlock[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppRoutineBlock)) {
                return false;
            }
            AppRoutineBlock block = (AppRoutineBlock) o;
            // Null-tolerant comparison of package names; identical names mean equal blocks.
            if (!Intrinsics.areEqual(appPackage, block.appPackage)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same field equals compares; requires a non-null package because it is
            // dereferenced.
            return appPackage.hashCode();
        }

        @Override
        public String toString() {
            return "AppRoutineBlock(appPackage=" + appPackage + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Single string payload, read in the same position by CREATOR.
            dest.writeString(getAppPackage());
        }

    }

    /**
     * Block by App Time Limit
     */
    public static final class AppTimeLimitBlock extends AppRuleBlock {

        /**
         * Package name whose time limit caused the block; it alone defines equality and the
         * parcel.
         */
        public final String appPackage;

        public AppTimeLimitBlock(@NonNull String appPackage) {
            super();
            this.appPackage = appPackage;
        }

        @NonNull
        public String getAppPackage() {
            return appPackage;
        }

        public static final Creator<AppTimeLimitBlock> CREATOR = new Creator<AppTimeLimitBlock>() {
            @Override
            public AppTimeLimitBlock createFromParcel(Parcel in) {
                // Mirrors writeToParcel by reading exactly one string.
                return new AppTimeLimitBlock(in.readString());
            }

            @Override
            public AppTimeLimitBlock[] newArray(int size) {
                return new AppTimeLimitBlock[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppTimeLimitBlock)) {
                return false;
            }
            AppTimeLimitBlock block = (AppTimeLimitBlock) o;
            // Same null-tolerant comparison as the other package-based variants.
            if (!Intrinsics.areEqual(appPackage, block.appPackage)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals; dereferences the package, so it must not be null.
            return appPackage.hashCode();
        }

        @Override
        public String toString() {
            return "AppTimeLimitBlock(appPackage=" + appPackage + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // One string written; CREATOR reads it back in the same place.
            dest.writeString(getAppPackage());
        }

    }

    /**
     * Block by Settings App
     */
    public static final class SettingsBlock extends AppRuleBlock {

        public static final Creator<SettingsBlock> CREATOR = new Creator<SettingsBlock>() {
            @Override
            public SettingsBlock createFromParcel(Parcel in) {
                // Discards the placeholder int to keep the parcel aligned, then returns the shared
                // object.
                in.readInt();
                return INSTANCE;
            }

            @Override
            public SettingsBlock[] newArray(int size) {
                return new SettingsBlock[size];
            }
        };

        /**
         * Shared instance; any other instance of this type still equals it.
         */
        public static final SettingsBlock INSTANCE = new SettingsBlock();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SettingsBlock)) {
                // Type-only check, since the class has no fields to compare.
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed hash, consistent with every instance being equal.
            return -73887016;
        }

        @Override
        public String toString() {
            return "SettingsBlock";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder consumed by readInt in CREATOR; the write and read must stay paired.
            dest.writeInt(1);
        }

    }

    /**
     * Block by Draw over other apps settings App
     */
    public static final class DrawOverlaySettingsBlock extends AppRuleBlock {

        public static final Creator<DrawOverlaySettingsBlock> CREATOR = new Creator<DrawOverlaySettingsBlock>() {
            @Override
            public DrawOverlaySettingsBlock createFromParcel(Parcel in) {
                // Reads and drops the placeholder int, then returns the shared object.
                in.readInt();
                return INSTANCE;
            }

            @Override
            public DrawOverlaySettingsBlock[] newArray(int size) {
                return new DrawOverlaySettingsBlock[size];
            }
        };

        /**
         * Shared instance used by CREATOR.
         */
        public static final DrawOverlaySettingsBlock INSTANCE = new DrawOverlaySettingsBlock();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DrawOverlaySettingsBlock)) {
                // All instances of this type are equal, as there is no payload.
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash consistent with type-only equality.
            return -381925968;
        }

        @Override
        public String toString() {
            return "DrawOverlaySettingsBlock";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Placeholder int matching the readInt in CREATOR.
            dest.writeInt(1);
        }

    }

}
