package com.zenroza.vpn.qproxy;

import java.lang.annotation.Annotation;

import unnamed.ConstructorMarker;
import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;
import unnamed.EnumSerializers;
import unnamed.LazyFactory;
import unnamed.LazyInitMode;
import unnamed.LazyValue;
import unnamed.ValueSerializer;

/**
 * Serialized as lowercase names, with BAD_REQUEST_THEN_CLOSE written as "bad_request_then_close".
 */
public enum DnsErrorAction {
    CANCEL, CLOSE, BAD_REQUEST_THEN_CLOSE;

    public static final Companion Companion = new Companion((ConstructorMarker)
            null);

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList<DnsErrorAction> getEntries() {
        return $ENTRIES;
    }

    private static final LazyValue<ValueSerializer<Object>> _cachedSerializer$delegate;

    static {
        // Created on first use and cached. Names and annotations are matched to values() by
        // position, so any new or moved constant must be mirrored in both arrays.
        _cachedSerializer$delegate = LazyFactory.create(LazyInitMode.PUBLICATION,
                () -> EnumSerializers.create("com.zenroza.vpn.qproxy.DnsErrorAction",
                        values(),
                        new String[]{"cancel", "close", "bad_request_then_close"}, new Annotation[][]{
                                null, null, null}, null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker handler) {
            this();
        }

        private final ValueSerializer getCachedSerializer() {
            return (ValueSerializer) DnsErrorAction._cachedSerializer$delegate.getValue();
        }

        public final ValueSerializer<DnsErrorAction> serializer() {
            return getCachedSerializer();
        }
    }
}
