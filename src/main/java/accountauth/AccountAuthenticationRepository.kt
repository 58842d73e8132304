/*
 * Signs a device's account in or up against the server and keeps a local copy of it for offline
 * login. Each server call takes a callback, and it is wrapped in a suspend function that resumes
 * once with a Result. Login chains a password token and the account lookup, sign-up chains a
 * client token, account creation and a password token, and code login chains a client token, the
 * code exchange and the account lookup. Every successful path sets the user identity, puts the
 * token on the session credentials and copies the account into the store through saveSession.
 * Offline login checks the input against the stored email and salted password hash.
 */
package accountauth

import android.os.Build
import api.session.ApiClient
import app.account.data.Account
import app.account.data.SignUpError
import app.coroutines.Result
import app.services.AppBootstrap
import app.setup.DeviceStateChecker
import app.setup.InstalledPackageQuery
import app.setup.Setup
import com.zenroza.qustodioapp.qinit.QInitLoader
import com.zenroza.qustodioapp.utils.CredentialUtils
import device.BuildFlags
import device.ChromeOsDetector
import zenroza.qustodioapp.api.network.model.AccountCreatePost
import zenroza.qustodioapp.api.network.model.AccountMe
import zenroza.qustodioapp.api.network.model.ConsumeTokenRequest
import zenroza.qustodioapp.api.network.model.ConsumeTokenResponse
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import retrofit2.Response
import storage.PreferencesStore
import store.AccountSetupStore
import time.TimeSync
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AccountAuthenticationRepository(
    private val apiClient: ApiClient,
    private val setup: Setup,
    private val applicationInfo: InstalledPackageQuery,
    private val service: DeviceStateChecker,
    private val qInitLoader: QInitLoader,
    sharedPreferencesRepository: PreferencesStore
) {
    /**
     * The one persisted Account, kept under STORE_NAME; saveSession changes store.value in place
     * and then saves it, and logout resets it.
     */
    private val store: AccountSetupStore<Account> = AccountSetupStore(
        sharedPreferencesRepository, STORE_NAME, Account::class.java
    )
    /**
     * Read from the store on each access, so it reflects the latest save or reset.
     */
    val account: Account
        get() = store.value

    /**
     * Worked out once at construction, not on each read.
     */
    private val androidDevice = !ChromeOsDetector.isChromeOs()

    private val isTablet = BuildFlags.isTablet()

    val isAndroidDevice: Boolean get() = androidDevice

    /** An account has been stored here by an online login or sign-up. */
    fun isAccountVerified() = store.value.displayUid != null

    /**
     * Clears only local state, the stored account and the session credentials; no server call is
     * made.
     */
    fun logout() {
        store.reset()
        apiClient.getSessionCredentials().clear()
    }

    /**
     * Returns VALID_CREDENTIALS, INVALID_CREDENTIALS, INVALID_USER, ERROR_SERVICE or
     * NETWORK_UNAVAILABLE; only the online success path stores anything.
     */
    suspend fun login(
        email: String,
        password: String,
        allowOffline: Boolean = false
    ): AccountStatus {
        // The trimmed password is used for the token request, for the stored hash and for the
        // offline check, so all three agree.
        val passwordTrimmed = password.trim()

        if (service.isNetworkConnected()) {
            when (val tokenResult = requestPasswordToken(email, passwordTrimmed)) {
                is Result.Failure<*> -> {
                    val failure = tokenResult.exception
                    // requestPasswordToken maps every HTTP error status to INVALID_CREDENTIALS, so
                    // any status ends the login here, even when allowOffline is true.
                    if (failure == AccountStatus.INVALID_CREDENTIALS) return AccountStatus.INVALID_CREDENTIALS
                    // The other failures are a thrown error or an empty body; with allowOffline
                    // they fall through to the stored-credential check.
                    if (!allowOffline) return AccountStatus.ERROR_SERVICE
                }
                is Result.Success -> {
                    val tokenKey = tokenResult.data
                    when (val meResult = fetchAccountMe(tokenKey)) {
                        is Result.Failure<*> -> {}
                        is Result.Success -> {
                            val accountMe = meResult.data
                            val account = Account(accountMe, TimeSync.getCurrentTimeMillis())
                            // Keeps one device bound to one account, so a stored uid of "a" with a
                            // new uid of "b" gives INVALID_USER, while nothing stored or the same
                            // uid lets the login go on.
                            val isDifferentUser = isDifferentUser(account.displayUid, store.value.displayUid)
                            if (isDifferentUser) return AccountStatus.INVALID_USER
                            setupAccount(passwordTrimmed, tokenKey, account)
                            return AccountStatus.VALID_CREDENTIALS
                        }
                    }
                }
            }
        }

        // Reached with no network, after a failure allowed by allowOffline, or after a failed
        // account lookup.
        return if (allowOffline) {
            if (matchesStoredCredentials(email, passwordTrimmed)) AccountStatus.VALID_CREDENTIALS
            else AccountStatus.INVALID_CREDENTIALS
        } else {
            AccountStatus.NETWORK_UNAVAILABLE
        }
    }

    /**
     * A null old uid means nothing has been stored yet, so the login is never treated as a
     * different user in that case.
     */
    private fun isDifferentUser(newUid: String?, oldUid: String?): Boolean {
        return oldUid != null && oldUid != newUid
    }

    /**
     * Both stored fields must be non-empty, so an account saved by loginWithCode with an empty
     * hash can't log in offline; the email must match exactly, case included.
     */
    private fun matchesStoredCredentials(email: String, password: String): Boolean {
        val storedAccount = store.value
        val storedEmail = storedAccount.email
        val storedPasswordHash = storedAccount.passwordHash
        return !storedEmail.isNullOrEmpty() && !storedPasswordHash.isNullOrEmpty() && email == storedEmail && CredentialUtils.isSamePassword(password, storedPasswordHash)
    }

    /**
     * A failure in any of the first three steps returns before setupAccount, so nothing is stored
     * locally.
     */
    suspend fun signUp(
        name: String,
        email: String,
        password: String
    ): Result<Unit> {
        val passwordTrimmed = password.trim()

        // 1) Obtain client token
        val clientTokenResult = requestClientToken()
        val tokenKey = if (clientTokenResult is Result.Success) {
            clientTokenResult.data
        } else {
            // A failed client token gives a SignUpError with no HTTP code.
            return Result.Failure(SignUpError())
        }

        // 2) Create account
        val accountMeResult = createAccount(tokenKey, name, email, passwordTrimmed)
        // The cast holds because createAccount only fails with a SignUpError, which may carry the
        // server's HTTP code.
        val accountMe = when (accountMeResult) {
            is Result.Success -> accountMeResult.data
            is Result.Failure<*> -> return Result.Failure(accountMeResult.exception as SignUpError)
            else -> return Result.Failure(SignUpError())
        }

        // 3) Request password token for the new account
        val passwordTokenResult = requestPasswordToken(email, passwordTrimmed)
        // The account exists on the server by now, so a failure here fails sign-up while the new
        // account remains.
        val newAccountTokenKey = if (passwordTokenResult is Result.Success) {
            passwordTokenResult.data
        } else {
            return Result.Failure(SignUpError())
        }

        // 4) Setup account and succeed
        val account = Account(accountMe, TimeSync.getCurrentTimeMillis())
        setupAccount(passwordTrimmed, newAccountTokenKey, account)

        return Result.Success(Unit)
    }

    /**
     * Logs in with a one-time code that the parent made on the account: its tokens become the
     * session's. Fails with the server's HTTP status, 0 when there was no answer.
     */
    suspend fun loginWithCode(code: String): Result<Account> {
        // No client token is reported as 0, the same as no answer.
        val clientToken = requestClientToken() as? Result.Success<TokenKey> ?: return Result.Failure(0)
        val tokenKey = when (val consumed = consumeCode(clientToken.data, code)) {
            is Result.Success -> consumed.data
            is Result.Failure<*> -> return consumed
        }
        val accountMe = fetchAccountMe(tokenKey) as? Result.Success<AccountMe> ?: return Result.Failure(0)
        val account = Account(accountMe.data, TimeSync.getCurrentTimeMillis())
        // The same identity and token steps as setupAccount, but with no password to hash.
        setup.setupUserIdentity(account)
        apiClient.getSessionCredentials().setTokenKey(tokenKey)
        // No password is known: offline login needs an online one with the password first.
        saveSession("", account)
        return Result.Success(account)
    }

    /**
     * Resumes with a token built from the response body, with the HTTP status on an error status,
     * and with 0 on an empty body or a thrown error.
     */
    private suspend fun consumeCode(clientToken: TokenKey, code: String): Result<TokenKey> = suspendCoroutine { continuation ->
        val request = ConsumeTokenRequest(code, "android", Build.MODEL, apiClient.getSessionCredentials().clientId)
        apiClient.consumeOneTimeCode(clientToken, request, object : ZenrozaRequestCallback<ConsumeTokenResponse> {
            override fun onResponse(response: Response<ConsumeTokenResponse>) {
                val body = response.body()
                // Only the access and refresh tokens are set; the TokenKey's other fields keep
                // their defaults.
                continuation.resume(if (body == null) Result.Failure(0) else Result.Success(TokenKey().apply {
                    accessToken = body.accessToken
                    refreshToken = body.refreshToken
                }))
            }

            override fun onHttpError(httpCode: Int) {
                continuation.resume(Result.Failure(httpCode))
            }

            override fun onError(t: Throwable) {
                continuation.resume(Result.Failure(0))
            }
        })
    }

    /**
     * Resumes with the created account, with SignUpError(httpCode) on an error status, and with a
     * plain SignUpError on an empty body or a thrown error.
     */
    private suspend fun createAccount(
        tokenKey: TokenKey,
        name: String,
        email: String,
        password: String
    ): Result<AccountMe> = suspendCoroutine { continuation ->
        val account = AccountCreatePost().apply {
            this.name = name
            this.email = email
            this.password = password
            timezone = TimeZone.getDefault().id
            locale = AppBootstrap.localeTag(Locale.getDefault()).toString()
            // The campaign license is read from the providers config under "default_campaign" and
            // becomes an empty string when it is missing.
            license = qInitLoader.providersConfig.getValue("", "default_campaign", "") ?: ""
            details = AccountCreatePost.Details().apply {
                source_os_version = Build.VERSION.RELEASE
                // Checked again on each call instead of reading androidDevice; both come from
                // ChromeOsDetector.isChromeOs.
                source_platform = if(ChromeOsDetector.isChromeOs()) "Chromebook" else "Android"
                source_details = applicationInfo.getVersionName()
                source_touchpoint = "Kid Device"
            }
        }

        apiClient.postAccountCreate2(tokenKey, account, object : ZenrozaRequestCallback<AccountMe?> {
            override fun onResponse(response: Response<AccountMe?>?) {
                response?.body()?.let { continuation.resume(Result.Success<AccountMe>(it)) } ?: run { continuation.resume(Result.Failure(SignUpError())) }
            }

            override fun onHttpError(httpCode: Int) {
                continuation.resume(Result.Failure(SignUpError(httpCode)))
            }

            override fun onError(t: Throwable?) {
                continuation.resume(Result.Failure(SignUpError()))
            }
        })
    }

    /**
     * Failure values that login depends on: Unit for an empty body, INVALID_CREDENTIALS for an
     * HTTP error status, and ERROR_SERVICE for a thrown error.
     */
    private suspend fun requestPasswordToken(
        email: String,
        password: String
    ): Result<TokenKey> = suspendCoroutine { continuation ->
        apiClient.requestAccessToken(AccessTokenRequest.GrantType.PASSWORD, email, password, object : ZenrozaRequestCallback<TokenKey?> {
            override fun onResponse(response: Response<TokenKey?>) {
                response.body()?.let { continuation.resume(Result.Success<TokenKey>(it)) }
                    ?: run { continuation.resume(Result.Failure(Unit)) }
            }

            override fun onHttpError(httpCode: Int) {
                continuation.resume(Result.Failure(AccountStatus.INVALID_CREDENTIALS))
            }

            override fun onError(t: Throwable) {
                continuation.resume(Result.Failure(AccountStatus.ERROR_SERVICE))
            }
        })
    }

    /**
     * Every failure resumes with Unit, so callers can't tell an HTTP error from no answer.
     */
    private suspend fun requestClientToken(): Result<TokenKey> = suspendCoroutine { continuation ->
        apiClient.requestAccessTokenByGrant(AccessTokenRequest.GrantType.CLIENT_CREDENTIALS, object: ZenrozaRequestCallback<TokenKey?> {
            override fun onResponse(response: Response<TokenKey?>) {

                response.body()?.let { continuation.resume(Result.Success(it)) }
                    ?: run { continuation.resume(Result.Failure<Unit>(Unit)) }
            }

            override fun onHttpError(httpCode: Int) {
                continuation.resume(Result.Failure(Unit))
            }

            override fun onError(t: Throwable) {
                continuation.resume(Result.Failure(Unit))
            }
        })
    }

    /**
     * Every failure resumes with Unit; callers only check for Success.
     */
    private suspend fun fetchAccountMe(tokenKey: TokenKey): Result<AccountMe> = suspendCoroutine { continuation ->
        apiClient.getAccountMe2(tokenKey, object : ZenrozaRequestCallback<AccountMe?> {
            override fun onResponse(response: Response<AccountMe?>?) {

                response?.body()?.let { continuation.resume(Result.Success(it)) }
                    ?: run { continuation.resume(Result.Failure<Unit>(Unit)) }
            }

            override fun onHttpError(httpCode: Int) {
                continuation.resume(Result.Failure(Unit))
            }

            override fun onError(e: Throwable?) {
                continuation.resume(Result.Failure(Unit))
            }
        })
    }

    /**
     * The identity is set up first, then the session token, then the stored copy; the password is
     * hashed with a new random salt from randomToken(7) on each call, so the stored hash changes
     * with every online login.
     */
    private suspend fun setupAccount(password: String, tokenKey: TokenKey?, account: Account) {
        setup.setupUserIdentity(account)

        apiClient.getSessionCredentials().setTokenKey(tokenKey)
        val hashedPassword = CredentialUtils.hashPassword(password, CredentialUtils.randomToken(7))!!
        saveSession(hashedPassword, account)
    }

    /**
     * Copies the listed fields one by one onto the stored object and then saves once; fields not
     * listed keep their earlier values, and the token fields come from the Account, not from the
     * session TokenKey.
     */
    fun saveSession(hashedPassword: String, account: Account) {
        store.value.id = account.id
        store.value.uid = account.uid
        store.value.masterId = account.masterId
        store.value.masterUid = account.masterUid
        store.value.name = account.name
        store.value.email = account.email
        // An empty string here, as loginWithCode passes, turns off offline login for this account.
        store.value.passwordHash = hashedPassword
        store.value.created = account.created
        store.value.locale = account.locale
        store.value.timezone = account.timezone
        store.value.tokenKey = account.tokenKey
        store.value.tokenInitVector = account.tokenInitVector
        store.value.authTimestamp = account.authTimestamp
        store.save()
    }

    companion object {
        private const val STORE_NAME = "ACCOUNT_AUTHENTICATION_STORE"
    }
}
