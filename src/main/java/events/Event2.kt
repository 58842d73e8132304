/*
 * Open base event holding a shortcut type, a data string that defaults to empty, and an
 * overridable timestamp.
 */
package events

open class Event2(
    val type: ShortcutType,
    val data: String = "",
    open val timestamp: Long)
