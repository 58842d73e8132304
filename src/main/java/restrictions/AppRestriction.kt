package restrictions

/**
 * What a visible window means for blocking: an allowed split-screen state, a foreign app in
 * picture-in-picture, an app's normal window, or a window drawn over the others.
 */
sealed class AppRestriction {
    data object AllowedAppRestriction : AppRestriction()

    data class ForeignAppRestriction(val packageName: String) : AppRestriction()

    data class NoAppRestriction(val packageName: String) : AppRestriction()

    data class OverlayWindowState(val packageName: String) : AppRestriction()
}
