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
 * Serialized as the lowercase names "cancel" and "close".
 */
public enum DnsDefaultErrorBehaviour {
    CANCEL, CLOSE;

    public static final Companion Companion = new Companion((ConstructorMarker)
            null);

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList<DnsDefaultErrorBehaviour> getEntries() {
        return $ENTRIES;
    }

    private static final LazyValue<ValueSerializer<Object>> _cachedSerializer$delegate;

    static {
        // The serializer is created on first use and cached. The names array matches values() by
        // position, so reordering the constants needs the same reorder here.
        _cachedSerializer$delegate = LazyFactory.create(LazyInitMode.PUBLICATION,
                () -> EnumSerializers.create("com.zenroza.vpn.qproxy.DnsDefaultErrorBehaviour",
                        values(), new String[]{"cancel", "close"}, new Annotation[][]{
                                null, null}, null));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker handler) {
            this();
        }

        private final ValueSerializer getCachedSerializer() {
            return (ValueSerializer) DnsDefaultErrorBehaviour._cachedSerializer$delegate.getValue();
        }

        public final ValueSerializer<DnsDefaultErrorBehaviour> serializer() {
            return getCachedSerializer();
        }
    }
}
