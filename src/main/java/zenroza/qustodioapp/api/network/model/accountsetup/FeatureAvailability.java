/*
 * Enum of three availability states. getEntries returns an EnumEntries list that is built once
 * from values, in declaration order.
 */
package zenroza.qustodioapp.api.network.model.accountsetup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureAvailability {
    Available,
    RequiresUpgrade,
    NotAvailable,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FeatureAvailability> getEntries() {
        return $ENTRIES;
    }
}
