package app.device

/**
 * The kind of event an accessibility parser reports.
 */
enum class AppType {
    TAMPERING
}
