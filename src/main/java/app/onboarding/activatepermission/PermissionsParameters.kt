package app.onboarding.activatepermission

/**
 * Parameters holding the list of permissions required by an onboarding screen.
 */
data class PermissionsParameters(val permissions: List<String> = emptyList())
