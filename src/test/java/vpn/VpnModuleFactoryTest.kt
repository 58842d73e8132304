package vpn

import com.zenroza.vpn.VpnModule
import com.zenroza.vpn.certificate.InstallCertificateException
import java.security.cert.X509Certificate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnModuleFactoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val module = VpnModuleFactory(app).getHttpEventDetectionSetup()!!

    @Test
    fun startsAndStopsTheVpnService() {
        module.startVpnService()
        val start = shadowOf(app).nextStartedService
        assertEquals("com.zenroza.qustodioapp.vpn.HttpEventVpnService", start.component!!.className)
        assertNull(start.action)

        module.stopVpnService()
        assertEquals(VpnModule.ACTION_STOP, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun theShippedCertificateIsACa() = runBlocking {
        val certificate = module.getCertificate() as X509Certificate
        assertTrue(certificate.basicConstraints >= 0)
    }

    @Test
    fun storingFailsWithoutADownloadsVolume() = runBlocking {
        try {
            module.storeCertificateForManualInstallation()
            fail()
        } catch (e: InstallCertificateException) {
            assertEquals("DownloadsUri is not available", e.message)
        }
    }
}
