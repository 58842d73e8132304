/*
 * Three coroutine states, with an EnumEntries list built once from values() when the enum class
 * initializes.
 */
package coroutine;

import app.enums.EnumEntries;
import app.enums.EnumEntriesSupport;

public enum CoroutineState {
    COROUTINE_SUSPENDED(),
    UNDECIDED(),
    RESUMED();

    private static final EnumEntries $ENTRIES = EnumEntriesSupport.createEntries(values());

    public static EnumEntries<CoroutineState> getEntries() {
        return $ENTRIES;
    }

}
