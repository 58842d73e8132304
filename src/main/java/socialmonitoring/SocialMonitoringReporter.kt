package socialmonitoring

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Held by the protection service for the social-monitoring reports.
 */
@Singleton
class SocialMonitoringReporter @Inject constructor(private val context: Context)
