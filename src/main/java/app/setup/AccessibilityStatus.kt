package app.setup

/**
 * The system's ACCESSIBILITY_ENABLED setting: 1, 0, or any other value or none.
 */
enum class AccessibilityStatus {
    ENABLED,
    NOT_ENABLED,
    UNKNOWN
}
