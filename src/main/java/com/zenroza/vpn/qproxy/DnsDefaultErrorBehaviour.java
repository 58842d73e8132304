/*
 * Two DNS error behaviours with a serializer built lazily once per class. The Companion's
 * serializer() is the way to reach it and maps CANCEL to "cancel" and CLOSE to "close".
 */
package com.zenroza.vpn.qproxy;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

public enum DnsDefaultErrorBehaviour {
    CANCEL, CLOSE;

    public static final Companion Companion = new Companion((DefaultConstructorMarker)
            null);

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DnsDefaultErrorBehaviour> getEntries() {
        return $ENTRIES;
    }

    private static final Lazy<KSerializer<Object>> _cachedSerializer$delegate;

    static {
        // PUBLICATION mode lets racing first callers each build a serializer, but all of them then
        // see the single value that was published first.
        _cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> (KSerializer) EnumsKt.createAnnotatedEnumSerializer("com.zenroza.vpn.qproxy.DnsDefaultErrorBehaviour",
                        values(), new String[]{"cancel", "close"}, new Annotation[][]{
                                null, null}, null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker handler) {
            this();
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) DnsDefaultErrorBehaviour._cachedSerializer$delegate.getValue();
        }

        /**
         * Each call returns the same cached instance once the lazy value has been computed.
         */
        public final KSerializer<DnsDefaultErrorBehaviour> serializer() {
            return getCachedSerializer();
        }
    }
}
