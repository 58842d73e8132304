/*
 * Wraps a LocalStorageManager so it can be passed around as a single value.
 */
package app.storage

class LocalStorageHolder(val localStorageManager: LocalStorageManager)
