package socialmonitoring

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Held by the protection service and the periodic check for resetting social-monitoring state.
 */
@Singleton
class SocialMonitoringReset @Inject constructor(private val context: Context)
