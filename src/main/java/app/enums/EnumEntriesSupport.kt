/*
 * Wraps an enum entries array as an EnumEntriesList for list-style access.
 */
package app.enums

public fun <E : Enum<E>> of(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
