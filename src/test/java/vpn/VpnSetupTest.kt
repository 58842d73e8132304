package vpn

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VpnSetupTest {

    @Test
    fun vpnRunsOnlyWhileWantedProtectedAndComplete() {
        val setup = VpnSetup(RuntimeEnvironment.getApplication())

        assertTrue(setup.applyProtection(isVpnOrCertificateMissing = false, isProtectionEnabled = true, byAdmin = false))
        assertFalse(setup.applyProtection(isVpnOrCertificateMissing = true, isProtectionEnabled = true, byAdmin = false))
        assertFalse(setup.applyProtection(isVpnOrCertificateMissing = false, isProtectionEnabled = false, byAdmin = true))

        // Deferred during onboarding: stays off, also for a new instance.
        setup.deactivate(manualUserDeactivation = false)
        assertFalse(VpnSetup(RuntimeEnvironment.getApplication()).isVpnEnabled())
        assertFalse(setup.vpnAvailable(missingVpnPermissions = false))
    }
}
