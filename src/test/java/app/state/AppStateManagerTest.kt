package app.state

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class AppStateManagerTest {

    private fun newManager() = AppStateManager(PreferencesStore(RuntimeEnvironment.getApplication()))

    @Test
    fun onboardingStagesSurviveARestart() {
        val first = newManager()
        assertFalse(first.isBasicOnboardingCompleted())

        first.setBasicOnboardingCompleted(true)
        first.setLanroDorProtectionDelegated(true)

        val restarted = newManager()
        assertTrue(restarted.isBasicOnboardingCompleted())
        assertFalse(restarted.isFullOnboardingCompleted())
        assertTrue(restarted.isLanroDorProtectionDelegated())
    }

    @Test
    fun dayResetIsNotDueRightAfterAReset() {
        val manager = newManager()
        manager.resetDay()
        assertFalse(manager.isDayResetDue())
    }
}
