package app.autostart.model

/**
 * The app's auto-start setting as the system reports it; UNKNOWN when it cannot be read.
 */
enum class AutoStartState {
    ENABLED,
    DISABLED,
    UNKNOWN,
}
