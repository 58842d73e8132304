package accountauth

import app.state.AppStateManager
import api.session.ApiClient
import api.session.SessionCredentials
import app.account.data.SignUpError
import app.coroutines.Result
import app.setup.DeviceStateChecker
import app.setup.InstalledPackageQuery
import app.accessibility.AccessibilityMalfunctionDetector
import android.content.Context
import android.net.ConnectivityManager
import client.ClientIdentification
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.utils.AppSettings
import com.zenroza.stubs.LocalServer
import crypto.CryptoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.PreferencesStore
import vpn.VpnSetup
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureAvailability
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureToggle

/**
 * The account repositories on ApiClient against the server stand-in: sign-up, login, devices,
 * a kid profile linked to the device, its rules and the licence, and the errors they map.
 */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoriesTest {

    private lateinit var server: LocalServer
    private lateinit var client: ApiClient
    private lateinit var auth: AccountAuthenticationRepository
    private lateinit var setupRepository: AccountSetupRepository
    private lateinit var network: DeviceStateChecker

    @Before
    fun start() {
        server = LocalServer.start(0, 3600)
        val context = RuntimeEnvironment.getApplication() as ZenrozaApp
        val setup = context.notificationsManager
        network = DeviceStateChecker(context, AccessibilityMalfunctionDetector(context))
        val preferences = PreferencesStore(context)
        val session = SessionCredentials(preferences, "app-client", "app-secret", CryptoManager(context, preferences))
        client = ApiClient(context, session, {}, server.baseUrl() + "/", server.baseUrlV2() + "/",
            ClientIdentification { "AccountRepositoriesTest" })
        auth = AccountAuthenticationRepository(client, setup, InstalledPackageQuery(context), network,
            QInitLoader(context), preferences)
        setupRepository = AccountSetupRepository(AppSettings(context), client, auth, setup, VpnSetup(context),
            preferences, Dispatchers.IO, AppStateManager(preferences))
    }

    @After
    fun stop() = server.stop()

    private fun signUp(email: String = "parent@example.com") = runBlocking { auth.signUp("Parent", email, " secret-pass ") }

    @Test
    fun signUpThenLogInWithTheSamePasswordAndAWrongOneIsRefused() {
        assertEquals(Result.Success(Unit), signUp())
        val uid = auth.account.displayUid
        AccountRepository(auth, setupRepository).reset()
        assertEquals(AccountStatus.INVALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "other-pass") })
        assertEquals(AccountStatus.VALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "secret-pass") })
        assertEquals(uid, auth.account.displayUid)
        // The same email again is taken: the sign-up fails with the server's 409.
        assertEquals(409, ((signUp() as Result.Failure<*>).exception as SignUpError).statusCode())
    }

    @Test
    fun offlineTheStoredPasswordHashDecides() {
        signUp()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals(AccountStatus.NETWORK_UNAVAILABLE, runBlocking { auth.login("parent@example.com", "secret-pass") })
        assertEquals(AccountStatus.VALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "secret-pass", true) })
        assertEquals(AccountStatus.INVALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "other-pass", true) })
        // The server out of reach counts as offline when allowed; after a logout nothing is stored to match.
        shadowOf(manager).setActiveNetworkInfo(activeNetwork)
        server.stop()
        assertEquals(AccountStatus.VALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "secret-pass", true) })
        auth.logout()
        assertEquals(AccountStatus.INVALID_CREDENTIALS, runBlocking { auth.login("parent@example.com", "secret-pass", true) })
        server = LocalServer.start(0, 3600)
    }

    @Test
    fun aRegisteredDeviceIsListedAndASecondOneIsRefused() {
        signUp()
        assertEquals(Result.Success(Unit), runBlocking { setupRepository.createDevice("Tablet") })
        val device = setupRepository.getAccountState().device!!
        val listed = runBlocking { setupRepository.fetchDevices() } as Result.Success
        assertEquals(listOf(device.uid), listed.data.map { it.uid })
        assertEquals(Result.Failure(AccountSetupRepository.DeviceError.DEVICE_ALREADY_REGISTERED),
            runBlocking { setupRepository.createDevice("Tablet") })
        assertEquals(Result.Failure(AccountSetupRepository.DeviceError.MAX_DEVICES),
            runBlocking { setupRepository.createDevice("Phone") })
    }

    @Test
    fun aKidProfileIsCreatedLinkedAndSelectedAndTheLicenceIsNotPaid() {
        signUp()
        runBlocking { setupRepository.createDevice("Tablet") }
        val device = setupRepository.getAccountState().device!!
        val post = ProfileCreatePost().apply { name = "Kid"; birth_date = "2015-01-01" }
        val profile = (runBlocking { setupRepository.createProfile(post) } as Result.Success).data
        assertEquals(Result.Failure(AccountSetupRepository.ProfileError.NAME_EXIST),
            runBlocking { setupRepository.createProfile(post) })

        val accountProfile = (runBlocking { setupRepository.fetchAccountProfiles() } as Result.Success).data.single()
        assertEquals(profile.id, accountProfile.id)
        val linked = runBlocking { setupRepository.fetchProfileDevices(accountProfile) } as Result.Success
        assertEquals(listOf(device.uid), linked.data.map { it.uid })
        runBlocking { setupRepository.selectProfile(accountProfile) }
        assertEquals(Result.Success(Unit), runBlocking { setupRepository.fetchDeviceProfile() })
        assertEquals("Kid", setupRepository.getCurrentProfileName())

        val licence = (runBlocking { setupRepository.fetchLicense() } as Result.Success).data
        assertEquals("free", licence.licenseSubType)
        // Features follow the free licence: a paid one is offered as an upgrade, never available.
        assertEquals(Result.Success(Unit), runBlocking { setupRepository.fetchAccountFeatures("test") })
        assertEquals(FeatureAvailability.RequiresUpgrade,
            setupRepository.getFeatureAvailability(FeatureToggle.RestrictedTimes, FeatureAvailability.Available))
        assertEquals(FeatureAvailability.Available,
            setupRepository.getFeatureAvailability(FeatureToggle.DailyLimitsBlockNavigationDevice, FeatureAvailability.NotAvailable))
    }
}
