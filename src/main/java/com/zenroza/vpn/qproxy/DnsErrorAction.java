/*
 * Three DNS error actions with a serializer built lazily once. The Companion's serializer() maps
 * CANCEL, CLOSE and BAD_REQUEST_THEN_CLOSE to "cancel", "close" and "bad_request_then_close".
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

public enum DnsErrorAction {
    CANCEL, CLOSE, BAD_REQUEST_THEN_CLOSE;

    public static final Companion Companion = new Companion((DefaultConstructorMarker)
            null);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DnsErrorAction> getEntries() {
        return $ENTRIES;
    }

    private static final Lazy<KSerializer<Object>> _cachedSerializer$delegate;

    static {
        // PUBLICATION mode allows concurrent first initialisation, but only one serializer is
        // published and used afterwards.
        _cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                () -> (KSerializer) EnumsKt.createAnnotatedEnumSerializer("com.zenroza.vpn.qproxy.DnsErrorAction",
                        values(),
                        new String[]{"cancel", "close", "bad_request_then_close"}, new Annotation[][]{
                                null, null, null}, null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker handler) {
            this();
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) DnsErrorAction._cachedSerializer$delegate.getValue();
        }

        /**
         * Returns the cached serializer, building it on the first call.
         */
        public final KSerializer<DnsErrorAction> serializer() {
            return getCachedSerializer();
        }
    }
}
