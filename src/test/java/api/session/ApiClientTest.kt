package api.session

import app.coroutines.Result
import app.rules.DeviceRulesRepository
import client.ClientIdentification
import com.zenroza.stubs.LocalServer
import crypto.CryptoManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import storage.PreferencesStore
import zenroza.qustodioapp.api.network.model.AccountCreatePost
import zenroza.qustodioapp.api.network.model.AccountDevicePost
import zenroza.qustodioapp.api.network.model.AccountProfileDevicesPost
import zenroza.qustodioapp.api.network.model.ProfileCreatePost
import zenroza.qustodioapp.api.network.model.TokenKey
import zenroza.qustodioapp.api.network.requests.AccessTokenRequest.GrantType
import zenroza.qustodioapp.api.network.requests.ZenrozaRequestCallback
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * ApiClient against the server stand-in, with the account repositories' calls and callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private lateinit var server: LocalServer
    private lateinit var client: ApiClient
    private var sessionExpired = false

    /** What a callback got: a body, an HTTP error status or a transport error. */
    private class Outcome<T>(val body: T? = null, val status: Int = 0, val error: Throwable? = null)

    private fun <T> call(send: (ZenrozaRequestCallback<T>) -> Unit): Outcome<T> {
        val result = CompletableFuture<Outcome<T>>()
        send(object : ZenrozaRequestCallback<T> {
            override fun onSuccess(response: Response<T>) {
                result.complete(Outcome(body = response.body(), status = response.code()))
            }

            override fun onFailure(statusCode: Int) {
                result.complete(Outcome(status = statusCode))
            }

            override fun onError(throwable: Throwable) {
                result.complete(Outcome(error = throwable))
            }
        })
        return result.get(20, TimeUnit.SECONDS)
    }

    private fun start(tokenSeconds: Int = 3600) {
        server = LocalServer.start(0, tokenSeconds)
        val context = RuntimeEnvironment.getApplication()
        val preferences = PreferencesStore(context)
        val session = SessionCredentials(preferences, "app-client", "app-secret", CryptoManager(context, preferences))
        client = ApiClient(context, session, { sessionExpired = true }, server.baseUrl() + "/", server.baseUrlV2() + "/",
            ClientIdentification { "ApiClientTest" })
    }

    @After
    fun stop() = server.stop()

    private fun token(email: String, password: String) =
        call<TokenKey?> { client.requestAccessToken(GrantType.PASSWORD, email, password, it) }

    /** Signs up as AccountAuthenticationRepository does and keeps the user's token in the session. */
    private fun signUpAndLogIn(email: String = "parent@example.com", password: String = "secret-pass"): String {
        val clientToken = call<TokenKey?> { client.requestAccessTokenByGrant(GrantType.CLIENT_CREDENTIALS, it) }.body!!
        val post = AccountCreatePost().apply {
            name = "Parent"
            this.email = email
            this.password = password
            timezone = "UTC"
            locale = "en"
            license = ""
        }
        assertEquals(201, call { client.postAccountCreate2(clientToken, post, it) }.status)
        val userToken = token(email, password).body!!
        client.getSessionCredentials().setTokenKey(userToken)
        return call { client.getAccountMe2(userToken, it) }.body!!.id.toString()
    }

    private fun device(name: String) = AccountDevicePost(
        name, 2, AccountDevicePost.User.List().apply { add(AccountDevicePost.User("user", "1")) }, "UTC",
        AccountDevicePost.defaultDeviceSource(), "680.78.0.2-family"
    )

    @Test
    fun anExpiredTokenIsRefreshedOnce() {
        start(tokenSeconds = 1)
        val accountId = signUpAndLogIn()
        val before = client.getSessionCredentials().accessToken
        Thread.sleep(1500)
        val listed = call { client.getAccountDevices2(accountId, it) }
        assertEquals(200, listed.status)
        assertNotEquals(before, client.getSessionCredentials().accessToken)
        assertTrue(!sessionExpired)
    }

    @Test
    fun aDeviceLinkedToAKidProfileGetsItsRules() {
        start()
        val accountId = signUpAndLogIn()
        val device = call { client.postAccountDevice2(accountId, device("Tablet"), it) }.body!!
        val profile = call {
            client.postProfileCreate2(accountId, ProfileCreatePost().apply { name = "Kid"; birth_date = "2015-01-01" }, it)
        }.body!!
        val linked = call {
            client.postAccountProfileDevices2(accountId, profile.id.toString(), AccountProfileDevicesPost().apply { mid = device.uid }, it)
        }.body!!
        assertEquals(listOf(device.uid), linked.map { it.uid })

        val rules = runBlocking { DeviceRulesRepository(client).fetchRules(accountId, device.uid, "") }
        rules as Result.Success
        assertEquals(profile.id, rules.data.users.getValue("1").profileId)
        assertEquals(rules.data.getFirstRule(), rules.data.rules)
        assertTrue(rules.data.rules!!.panic != null)
        // Unchanged rules answer 304, which the rules repository passes on as the failure code.
        val again = runBlocking { DeviceRulesRepository(client).fetchRules(accountId, device.uid, rules.data.timestamp) }
        assertEquals(304, (again as Result.Failure<*>).exception)
    }

    @Test
    fun aClientTokenIsGrantedUnderATurkishLocale() {
        start()
        val before = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("tr-TR"))
        try {
            assertEquals(200, call<TokenKey?> { client.requestAccessTokenByGrant(GrantType.CLIENT_CREDENTIALS, it) }.status)
        } finally {
            Locale.setDefault(before)
        }
    }
}
