/*
 * Turns the callback-based account API calls into suspend functions and keeps onboarding state
 * (the registered device, the chosen kid profile and the account features) in one persisted store.
 * Each suspend method reads the account id from the authentication repository, and where needed
 * the device uid from the store. It then hands the API client a private callback object that
 * resumes the coroutine with a Result.Success or Result.Failure. Callbacks that hold the
 * repository write what they receive back into the store. A device must be registered, so that the
 * store holds its uid, before fetchDevice, fetchDeviceProfile, fetchProfileDevices or
 * selectProfile can reach the server. Responses with an empty device uid are sent to the crash
 * reporter but still count as success.
 */
package accountauth

import retrofit2.Response
import vpn.VpnSetup
import api.session.ApiClient
import app.account.data.AccountSetup
import app.account.data.KidProfileFormData
import app.coroutines.Result
import app.crash.CrashReporter
import app.setup.Setup
import app.state.AppStateManager
import com.zenroza.qustodioapp.utils.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import device.ChromeOsDetector
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.util.Log
import java.net.HttpURLConnection
import java.util.TimeZone
import zenroza.qustodioapp.api.network.model.AccountDeviceProfile
import zenroza.qustodioapp.api.network.model.AccountDevicePost
import zenroza.qustodioapp.api.network.model.AccountProfileDevicesPost
import zenroza.qustodioapp.api.network.model.Profile
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.accountsetup.AccountDevice
import zenroza.qustodioapp.api.network.model.accountsetup.AccountFeatures
import zenroza.qustodioapp.api.network.model.accountsetup.AccountLicense
import zenroza.qustodioapp.api.network.model.accountsetup.AccountProfile
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureAvailability
import zenroza.qustodioapp.api.network.model.accountsetup.FeatureToggle
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import storage.PreferencesStore
import store.AccountSetupStore

/**
 * Callers see only Result values: network problems, missing bodies and missing ids all end up as
 * Result.Failure, never as thrown exceptions.
 */
class AccountSetupRepository(
    private val preferences: AppSettings,
    private val apiClient: ApiClient,
    private val accountAuthenticationRepository: AccountAuthenticationRepository,
    private val setup: Setup,
    private val vpnSetup: VpnSetup,
    sharedPreferencesRepository: PreferencesStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val appStateManager: AppStateManager,
) {
    companion object {
        private val TAG = AccountSetupRepository::class.java.simpleName
    }

    /**
     * The setup is read and changed in place through value, then written out with save() in
     * persistState; a change that skips persistState stays in memory only.
     */
    private val newAccountSetupStore = AccountSetupStore<AccountSetup>(
        sharedPreferencesRepository,
        "NEW_ACCOUNT_SETUP_STORE",
        AccountSetup::class.java,
    )
    /**
     * Held in memory only and never written to the store; getSetupState hands out this same
     * instance, so every caller edits shared state.
     */
    private var setupState = KidProfileFormData()

    /**
     * Read again on every call, so a switch of account in the authentication repository is picked
     * up by the next request without rebuilding this class.
     */
    private fun currentAccount() = accountAuthenticationRepository.account

    fun accountEmail(): String? = currentAccount().email

    /**
     * These enums travel as the payload of Result.Failure, but not on every path: a missing
     * account id or a transport error gives Unit instead, so callers must check the payload type.
     */
    enum class DeviceError { MAX_DEVICES, UNKNOWN, DEVICE_ALREADY_REGISTERED }
    enum class ProfileError { MAX_PROFILES, UNKNOWN, NAME_EXIST }

    /**
     * Fails at once with a Unit payload when the account has no displayId. Otherwise it registers
     * this device with a single user entry, a source chosen by the ChromeOS check and the default
     * time zone id. DeviceRegisterCallback then sets the returned device in the store and resumes
     * with Unit.
     */
    suspend fun createDevice(deviceName: String): Result<Unit> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(Unit))
            val user = AccountDevicePost.User("user", "1")
            val userList = AccountDevicePost.User.List().apply { add(user) }
            val deviceSource = if (ChromeOsDetector.matchesCheetsDevice()) {
                AccountDevicePost.chromeOsDeviceSource()
            } else {
                AccountDevicePost.defaultDeviceSource()
            }
            val deviceToCreate = AccountDevicePost(
                deviceName, 2, userList, TimeZone.getDefault().id,
                deviceSource, "680.78.0.2-family"
            )

            apiClient.postAccountDevice2(
                accountId, deviceToCreate,
                DeviceRegisterCallback(cont, this, deviceName)
            )
        }

    /**
     * Rebuilds the same post body as createDevice so the crash report shows the parameters that
     * were sent; if createDevice changes its body, this copy has to change with it.
     */
    private fun reportCreateDeviceError(
        response: Response<AccountDevice>?,
        device: AccountDevice,
        deviceName: String
    ) {
        val user = AccountDevicePost.User("user", "1")
        val userList = AccountDevicePost.User.List().apply { add(user) }
        val deviceSource = if (ChromeOsDetector.matchesCheetsDevice()) {
            AccountDevicePost.chromeOsDeviceSource()
        } else {
            AccountDevicePost.defaultDeviceSource()
        }
        val paramsForLogging = AccountDevicePost(
            deviceName, 2, userList, TimeZone.getDefault().id,
            deviceSource, "680.78.0.2-family"
        )

        CrashReporter.getInstance()?.exceptionListener?.invoke(
            Exception("createDevice received empty uid - responseCode: ${response?.code()}, " +
                    "Endpoint POST URL: accounts/${currentAccount().displayId}/devices" +
                    "Params: $paramsForLogging " +
                    "Device name='$deviceName' " +
                    "Full body response=$device")
        )
    }

    /**
     * The URL in the message uses the device uid from the store, which at this point is the uid
     * the GET request was made with.
     */
    private fun reportGetDeviceError(response: Response<AccountDevice>, device: AccountDevice) {
        CrashReporter.getInstance()?.exceptionListener?.invoke(
            Exception("getAccountDevice received empty uid - responseCode: ${response.code()}, " +
                    "Endpoint GET URL: accounts/${currentAccount().displayId}/devices/${newAccountSetupStore.value.device?.uid}" +
                    "Full body=$device")
        )
    }

    /**
     * The message lists every device in the response, not only those with an empty uid, so the
     * faulty entry can be compared with its neighbours.
     */
    private fun reportEmptyDeviceUid(
        response: Response<List<AccountDevice>>,
        deviceList: List<AccountDevice>
    ) {
        CrashReporter.getInstance()?.exceptionListener?.invoke(
            Exception("Empty device UID detected in setDeviceProfile response: " +
                    "Endpoint GET URL: accounts/${currentAccount().displayId}/devices" +
                    "HTTP code=${response.code()}, " +
                    "Full body=${deviceList.joinToString(", ") { device -> "Device(uid=${device.uid}, id=${device.id}, name='${device.name}')" }}")
        )
    }

    /**
     * The logged params are rebuilt from the stored device uid, matching what fetchProfileDevices
     * posts as mid.
     */
    private fun reportProfileDevicesError(
        response: Response<List<AccountDevice>>,
        deviceList: List<AccountDevice>,
        profile: AccountProfile
    ) {
        val paramsForLogging = AccountProfileDevicesPost().apply {
            mid = newAccountSetupStore.value.device?.uid
        }
        CrashReporter.getInstance()?.exceptionListener?.invoke(
            Exception("Empty device UID detected in setDeviceProfile response: " +
                    "Endpoint POST URL: accounts/${currentAccount().displayId}/profiles/${profile.id}/devices" +
                    " Params: $paramsForLogging" +
                    "Profile name='${profile.name}', " +
                    "DeviceUID=${newAccountSetupStore.value.device?.uid}, " +
                    "HTTP code=${response.code()}, " +
                    "Full body=${deviceList.joinToString(", ") { device -> "Device(uid=${device.uid}, id=${device.id}, name='${device.name}')" }}")
        )
    }

    /**
     * Only the server copy is deleted; the device kept in the store is left as it is, even when it
     * is the one removed.
     */
    suspend fun deleteDevice(device: AccountDevice): Result<Unit> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(Unit))
            apiClient.deleteDeviceAccount2(
                accountId, device.uid,
                DeleteDeviceCallback(cont)
            )
        }

    suspend fun fetchAccountProfiles(): Result<List<AccountProfile>> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(Unit))
            apiClient.getAccountProfiles2(accountId, ProfilesCallback(cont))
        }

    /**
     * Unlike the other fetches, a missing account id fails with ProfileError.UNKNOWN, so every
     * failure of this call carries a ProfileError.
     */
    suspend fun createProfile(profileCreatePost: ProfileCreatePost): Result<Profile> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(ProfileError.UNKNOWN))
            apiClient.postProfileCreate2(accountId, profileCreatePost, CreateProfileCallback(cont))
        }

    /**
     * The order matters: the profile is stored and persisted first, then onboarding is marked
     * complete and the account configured, then the VPN is turned on. Server-side device setup
     * runs only when both the account id and the stored device uid exist; if either is null it is
     * skipped without any error.
     */
    suspend fun selectProfile(profile: AccountProfile) {
        newAccountSetupStore.value.profile = profile
        persistState()
        // Account, device and kid profile are in place: the basic onboarding ends here.
        appStateManager.setBasicOnboardingCompleted(true)
        preferences.isAccountConfigured = true

        if (!vpnSetup.isEnabled) vpnSetup.isEnabled = true
        val deviceUid = newAccountSetupStore.value.device?.uid
        val accountId = currentAccount().displayId
        if (accountId != null && deviceUid != null) {
            setup.setupDevice(accountId, deviceUid)
        }
    }

    /**
     * A stored id of -1 counts as not registered, as does no device at all. For example, id 5
     * gives true, while -1 or null gives false.
     */
    fun isDeviceRegistered(): Boolean {
        val deviceId = newAccountSetupStore.value.device?.id
        return deviceId != -1 && deviceId != null
    }

    /**
     * Only a successful fetch replaces and persists the stored device; on failure the earlier
     * device stays and nothing tells the caller.
     */
    suspend fun fetchDevice() = when (val r = fetchAccountDevice()) {
        is Result.Success -> {
            newAccountSetupStore.value.device = r.data
            persistState()
        }
        else -> Unit
    }

    /**
     * Needs both the account id and the uid of the device already in the store. Without either, it
     * fails with Unit and sends no request.
     */
    private suspend fun fetchAccountDevice(): Result<AccountDevice> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId
            val deviceUid = newAccountSetupStore.value.device?.uid
            if (accountId != null && deviceUid != null) {
                apiClient.getDeviceAccount2(
                    accountId, deviceUid,
                    FetchDeviceCallback(cont, this)
                )
            } else {
                cont.resume(Result.Failure(Unit))
            }
        }

    /**
     * Returns the server list as is, without touching the store; entries with an empty uid are
     * reported by DevicesCallback but kept in the list.
     */
    suspend fun fetchDevices(): Result<List<AccountDevice>> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(Unit))
            apiClient.getAccountDevices2(
                accountId,
                DevicesCallback(cont, this)
            )
        }

    /**
     * Keyed by displayUid rather than displayId. The reason is written only to the debug log, and
     * the features arrive in the store through FeaturesCallback.
     */
    suspend fun fetchAccountFeatures(reason: String): Result<Unit> =
        suspendCoroutine { cont ->
            val accountUid = currentAccount().displayUid
            if (accountUid != null) {
                Log.d(TAG, "Fetching account features. Reason: $reason.")
                apiClient.getAccountFeatures2(
                    accountUid,
                    FeaturesCallback(cont, this)
                )
            } else {
                cont.resume(Result.Failure(Unit))
            }
        }

    /**
     * The only call here wrapped in ioDispatcher; the others start the request on the caller's
     * dispatcher.
     */
    suspend fun fetchLicense(): Result<AccountLicense> =
        withContext(ioDispatcher) {
            suspendCoroutine { cont ->
                val accountId = currentAccount().displayId ?: return@suspendCoroutine cont.resume(Result.Failure(Unit))
                apiClient.getAccountLicense2(accountId, LicenseCallback(cont))
            }
        }

    /**
     * The outcome is only Unit: the profile found is put in the store by DeviceProfileCallback, so
     * callers read it afterwards with getCurrentProfileName or getAccountState.
     */
    suspend fun fetchDeviceProfile(): Result<Unit> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId
            val deviceUid = newAccountSetupStore.value.device?.uid
            if (accountId != null && deviceUid != null) {
                apiClient.getAccountDeviceProfile2(
                    accountId, deviceUid,
                    DeviceProfileCallback(cont, this)
                )
            } else {
                cont.resume(Result.Failure(Unit))
            }
        }


    /**
     * Replaces the whole stored setup, not single fields, and writes it at once.
     */
    fun saveAccount(account: AccountSetup) {
        newAccountSetupStore.value = account
        persistState()
    }

    private fun persistState() {
        newAccountSetupStore.save()
    }

    /**
     * Resets only the persisted store; setupState keeps its in-memory content.
     */
    fun clear() {
        newAccountSetupStore.reset()
    }

    fun getAccountState(): AccountSetup = newAccountSetupStore.value

    /**
     * Falls back to the given default both when no features have been fetched yet and when
     * getAvailability returns null.
     */
    fun getFeatureAvailability(
        featureToggle: FeatureToggle,
        default: FeatureAvailability
    ): FeatureAvailability {
        return newAccountSetupStore.value.features?.getAvailability(featureToggle, default) ?: default
    }

    fun getCurrentProfileName() = newAccountSetupStore.value.profile?.name

    fun getSetupState() = setupState

    /**
     * Each callback class resumes its continuation from exactly one of its three methods, once per
     * request. A 2xx reply with a null body is treated as failure.
     */
    private class ProfilesCallback(private val cont: Continuation<Result<List<AccountProfile>>>) :
        ZenrozaRequestCallback<List<AccountProfile>> {
        override fun onSuccess(response: Response<List<AccountProfile>>) {
            response.body()?.let {
                cont.resume(Result.Success(it))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(t: Throwable) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class DeleteDeviceCallback(private val cont: Continuation<Result<Unit>>) :
        ZenrozaRequestCallback<Void> {
        /**
         * Counts any success reply as deleted; there is no body to check.
         */
        override fun onSuccess(response: Response<Void>?) {
            cont.resume(Result.Success(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class CreateProfileCallback(private val cont: Continuation<Result<Profile>>) :
        ZenrozaRequestCallback<Profile> {
        override fun onSuccess(response: Response<Profile>?) {
            response?.body()?.let {
                cont.resume(Result.Success(it))
            } ?: cont.resume(Result.Failure(ProfileError.UNKNOWN))
        }

        /**
         * Maps HTTP 402 to MAX_PROFILES and 409 to NAME_EXIST. For example, a 409 for a duplicate
         * name resumes with Failure(NAME_EXIST), and any other code gives UNKNOWN.
         */
        override fun onFailure(errorCode: Int) {
            cont.resume(
                Result.Failure(
                    when (errorCode) {
                        HttpURLConnection.HTTP_PAYMENT_REQUIRED -> ProfileError.MAX_PROFILES
                        HttpURLConnection.HTTP_CONFLICT -> ProfileError.NAME_EXIST
                        else -> ProfileError.UNKNOWN
                    }
                )
            )
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(ProfileError.UNKNOWN))
        }
    }

    /**
     * Hands the device back to fetchDevice, which decides whether to store it; this callback does
     * not touch the store itself.
     */
    private class FetchDeviceCallback(
        private val cont: Continuation<Result<AccountDevice>>,
        private val repo: AccountSetupRepository,
    ) :
        ZenrozaRequestCallback<AccountDevice> {
        override fun onSuccess(response: Response<AccountDevice>?) {
            response?.body()?.let {
                if (it.uid.isEmpty()) {
                    repo.reportGetDeviceError(response, it)
                }
                cont.resume(Result.Success(it))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class DeviceRegisterCallback(
        private val cont: Continuation<Result<Unit>>,
        private val repo: AccountSetupRepository,
        private val deviceName: String,
    ) :
        ZenrozaRequestCallback<AccountDevice> {
        /**
         * Even a device with an empty uid is stored and reported as success; the store then holds
         * that empty uid for later device requests.
         */
        override fun onSuccess(response: Response<AccountDevice>?) {
            response?.body()?.let {
                if (it.uid.isEmpty()) {
                    repo.reportCreateDeviceError(response, it, deviceName)
                }

                // Stored in memory only; it is written to disk with the next persistState call,
                // for example from fetchDevice or selectProfile.
                repo.newAccountSetupStore.value.device = it
                cont.resume(Result.Success(Unit))
            } ?: cont.resume(Result.Failure(Unit))
        }

        /**
         * HTTP 402 becomes MAX_DEVICES and 409 becomes DEVICE_ALREADY_REGISTERED. A transport
         * error in onError carries Unit instead of a DeviceError.
         */
        override fun onFailure(errorCode: Int) {
            cont.resume(
                Result.Failure(
                    when (errorCode) {
                        HttpURLConnection.HTTP_PAYMENT_REQUIRED -> DeviceError.MAX_DEVICES
                        HttpURLConnection.HTTP_CONFLICT -> DeviceError.DEVICE_ALREADY_REGISTERED
                        else -> DeviceError.UNKNOWN
                    }
                )
            )
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class DevicesCallback(
        private val cont: Continuation<Result<List<AccountDevice>>>,
        private val repo: AccountSetupRepository,
    ) :
        ZenrozaRequestCallback<List<AccountDevice>> {
        override fun onSuccess(response: Response<List<AccountDevice>>?) {
            response?.body()?.let { deviceList ->
                // Report any devices with empty UIDs
                val emptyUidDevices = deviceList.filter { it.uid.isEmpty() }
                if (emptyUidDevices.isNotEmpty()) {
                    repo.reportEmptyDeviceUid(response, deviceList)
                }
                cont.resume(Result.Success(deviceList))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class FeaturesCallback(
        private val cont: Continuation<Result<Unit>>,
        private val repo: AccountSetupRepository,
    ) :
        ZenrozaRequestCallback<AccountFeatures> {
        /**
         * The features are stored and saved before the coroutine resumes, so code running after
         * fetchAccountFeatures returns already sees them in getFeatureAvailability.
         */
        override fun onSuccess(response: Response<AccountFeatures>?) {
            response?.body()?.let {
                repo.newAccountSetupStore.value.features = it
                repo.persistState()
                cont.resume(Result.Success(Unit))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class LicenseCallback(private val cont: Continuation<Result<AccountLicense>>) :
        ZenrozaRequestCallback<AccountLicense> {
        override fun onSuccess(response: Response<AccountLicense>?) {
            response?.body()?.let {
                cont.resume(Result.Success(it))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    private class DeviceProfileCallback(
        private val cont: Continuation<Result<Unit>>,
        private val repo: AccountSetupRepository,
    ) :
        ZenrozaRequestCallback<List<AccountDeviceProfile>> {
        override fun onSuccess(response: Response<List<AccountDeviceProfile>>?) {

            // An empty list still counts as success but leaves the stored profile as it is. When
            // the list has entries, any after the first are ignored.
            response?.body()?.let { profiles ->
                // Only the first profile is taken
                if (profiles.isNotEmpty()) {
                    repo.newAccountSetupStore.value.profile = profiles[0].profile
                    repo.persistState()
                }
                cont.resume(Result.Success(Unit))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    /**
     * Works like DevicesCallback, but keeps the profile so the crash report can name the profile
     * endpoint that was called.
     */
    private class ProfileDevicesCallback(
        private val cont: Continuation<Result<List<AccountDevice>>>,
        private val repo: AccountSetupRepository,
        private val profile: AccountProfile,
    ) :
        ZenrozaRequestCallback<List<AccountDevice>> {
        override fun onSuccess(response: Response<List<AccountDevice>>?) {
            response?.body()?.let { deviceList ->
                // Report any devices with empty UIDs
                val emptyUidDevices = deviceList.filter { it.uid.isEmpty() }
                if (emptyUidDevices.isNotEmpty()) {
                    repo.reportProfileDevicesError(response, deviceList, profile)
                }
                cont.resume(Result.Success(deviceList))
            } ?: cont.resume(Result.Failure(Unit))
        }

        override fun onFailure(errorCode: Int) {
            cont.resume(Result.Failure(Unit))
        }

        override fun onError(throwable: Throwable?) {
            cont.resume(Result.Failure(Unit))
        }
    }

    /**
     * Links the stored device, by its uid sent as mid, to the given profile id and returns the
     * device list from the reply. Without an account id or a stored device uid, it fails with Unit
     * and sends no request.
     */
    suspend fun fetchProfileDevices(profile: AccountProfile): Result<List<AccountDevice>> =
        suspendCoroutine { cont ->
            val accountId = currentAccount().displayId
            val deviceUid = newAccountSetupStore.value.device?.uid
            if (accountId != null && deviceUid != null) {
                val profileDevicesPost = AccountProfileDevicesPost().apply {
                    mid = deviceUid
                }
                apiClient.postAccountProfileDevices2(
                    accountId, profile.id.toString(), profileDevicesPost,
                    ProfileDevicesCallback(cont, this, profile)
                )
            } else {
                cont.resume(Result.Failure(Unit))
            }
        }
}
