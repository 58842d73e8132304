package featureflags

import io.rollout.android.Rox
import io.rollout.flags.RoxFlag
import javax.inject.Inject

/**
 * Whether the kid-experience web view (and its pushes) is on; a flag of the feature-flag service,
 * on unless the service turns it off.
 */
class KidsExperienceWebViewFlag @Inject constructor() {

    fun isEnabled(): Boolean = container.kidsExperienceWebView.isEnabled

    private class Container {
        val kidsExperienceWebView = RoxFlag(true)
    }

    private companion object {
        val container = Container().also { Rox.register("", it) }
    }
}
