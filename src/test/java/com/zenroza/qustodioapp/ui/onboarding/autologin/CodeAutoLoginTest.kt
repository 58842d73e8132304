package com.zenroza.qustodioapp.ui.onboarding.autologin

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonParser
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.activities.LoginActivity
import com.zenroza.qustodioapp.testing.AppStandIn
import com.zenroza.qustodioapp.ui.onboarding.autologin.code.CodeAutoLoginActivity
import com.zenroza.qustodioapp.ui.onboarding.welcomeautologin.WelcomeAutoLoginActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The one-time code login, opened by its link as Android resolves it, against the in-process stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CodeAutoLoginTest {

    private val standIn = AppStandIn()
    private val app = standIn.app

    @After
    fun stop() = standIn.close()

    @Test
    fun aCodeFromTheParentsAccountLogsInAndGoesOnAndUsedAgainShowsItsDialog() {
        val auth = app.appStateProvider.get()
        runBlocking { auth.signUp("Parent", "parent@example.com", "secret-pass") }
        val code = makeCode(app.appComponent.getSessionCredentials().accessToken)
        auth.logout()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zenroza://autologin?code=$code")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(CodeAutoLoginActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        Robolectric.buildActivity(CodeAutoLoginActivity::class.java, link).setup()
        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(WelcomeAutoLoginActivity::class.java.name, next.component!!.className)
        assertEquals("parent@example.com", auth.account.email)
        val welcome = Robolectric.buildActivity(WelcomeAutoLoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Welcome, Parent", welcome.findViewById<TextView>(R.id.welcome_auto_login_title).text.toString())
        val host = welcome.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment
        assertEquals(R.id.parentKidSelectorFragment, host.navController.currentDestination!!.id)

        Robolectric.buildActivity(CodeAutoLoginActivity::class.java, link).setup()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals("This code was already used", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    /** A one-time code, as the parents' app asks the server for one. */
    private fun makeCode(accessToken: String): String {
        val request = Request.Builder().url(standIn.server.baseUrl() + "/authentication/one-time-codes")
            .header("Authorization", "Bearer $accessToken").post("".toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["token"].asString }
    }

    private fun <T> waitFor(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "not reached" }
            Thread.sleep(20)
        }
    }
}
