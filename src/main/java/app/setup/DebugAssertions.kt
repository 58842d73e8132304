package app.setup

import com.zenroza.qustodioapp.BuildConfig

object DebugAssertions {

    /**
     * Debug output runs in debug builds, or where the caller turns it on.
     */
    @JvmStatic
    fun isEnabled(forced: Boolean): Boolean = BuildConfig.DEBUG || forced
}
