package device

import android.content.res.Resources
import com.zenroza.qustodioapp.BuildConfig

/**
 * What this build allows, from its BuildConfig.
 */
object BuildFlags {

    /**
     * Only debug builds may turn trusted time off.
     */
    @JvmField
    val trustedTimeAllowed: Boolean = BuildConfig.DEBUG

    /**
     * Debug builds always drop stored screen times.
     */
    @JvmField
    val screenTimeRemovalForced: Boolean = BuildConfig.DEBUG

    /**
     * Store builds for Google Play leave out the accessibility service.
     */
    fun isAccessibilityEnabled(): Boolean = !BuildConfig.GOOGLE_PLAY_STORE_ENABLED

    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
