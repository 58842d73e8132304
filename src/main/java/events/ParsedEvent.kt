package events

/**
 * An event found by an accessibility parser, stamped with the accessibility event's time.
 */
class ParsedEvent(type: ShortcutType, data: String = "", eventTime: Long) : Event2(type, data, eventTime)
