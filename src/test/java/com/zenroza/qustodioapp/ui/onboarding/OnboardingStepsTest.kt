package com.zenroza.qustodioapp.ui.onboarding

import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import accountauth.AccountStatus
import api.session.ApiClient
import app.coroutines.Result
import app.databinding.AbstractDualButtonBinding
import app.databinding.BaseFormBinding
import app.databinding.FormScreenBinding
import app.databinding.FragmentNewKidBinding
import app.databinding.ImageTextButtonBinding2
import app.databinding.LegalWebBinding
import app.databinding.OnboardingPagerBinding
import app.databinding.ProfileFormBinding
import app.databinding.ProgressBaseBinding
import app.databinding.RecyclerBinding
import app.permissions.PermissionLister
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.start.AppStart
import com.zenroza.qustodioapp.ui.component.textinputlayout.CustomTextInputLayout
import com.zenroza.qustodioapp.ui.onboarding.deviceprotected.DeviceProtectedActivity
import com.zenroza.qustodioapp.ui.onboarding.steps.OnBoardingActivity
import com.zenroza.qustodioapp.ui.onboarding.steps.auth.login.LoginFragment
import com.zenroza.qustodioapp.ui.onboarding.steps.newKid.NewKidFragment
import com.zenroza.stubs.LocalServer
import java.security.KeyStore
import vpn.VpnModuleFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowVpnService

/**
 * The onboarding steps from the README start's launch, each through its own fragment and view
 * model in the nav graph, against the in-process server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingStepsTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private val server = LocalServer.start(0)
    private lateinit var activity: OnBoardingActivity

    @Before
    fun startOnTheWelcomeStep() {
        // The app's settings name the stand-in's fixed port; this test's server has its own.
        val client = app.appComponent
        for ((name, value) in listOf("baseUrl" to server.baseUrl() + "/", "baseUrlV2" to server.baseUrlV2() + "/")) {
            ApiClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(client, value)
        }
        val identification = ApiClient::class.java.getDeclaredField("clientIdentification").apply { isAccessible = true }.get(client)
        val factory = ApiClient::class.java.getDeclaredField("clientFactory").apply { isAccessible = true }
        factory.set(client, factory.type.constructors.single().newInstance(server.baseUrl() + "/", identification))
        activity = AppStart.launch().activity as OnBoardingActivity
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aNewUserGoesFromWelcomeThroughSignUpKidAndDeviceToTheEndScreen() {
        binding<OnboardingPagerBinding>().nextButton.performClick()
        signUp("parent@example.com")
        waitFor(R.id.parentKidSelectorFragment)

        binding<AbstractDualButtonBinding>().actionButton.performClick()
        waitFor(R.id.deviceSetupFragment)
        binding<BaseFormBinding>().mSubmitButton.performClick()
        waitFor(R.id.selectProfileFragment)

        // No profile yet: the only card adds one.
        clickCard(0, of = 1)
        waitFor(R.id.newKidFragment)

        val kid = binding<FragmentNewKidBinding>()
        type(kid.nameInput, "Alex")
        type(kid.emailInput, "2015")
        (current() as NewKidFragment).viewModel.gender.value = "FEMALE"
        kid.submitButton.performClick()
        waitFor(R.id.chooseAvatarFragment)

        binding<ProgressBaseBinding>().avatar1.performClick()
        binding<ProgressBaseBinding>().continueButton.performClick()
        waitFor(R.id.startActivatePermissionsFragment)
        assertTrue(texts(activity.window.decorView).any { it.contains("To protect Alex") })

        grantEveryPermission()
        binding<ImageTextButtonBinding2>().buttonLayout.binding.button.performClick()
        val next = waitForView { shadowOf(app).nextStartedActivity }
        assertEquals(DeviceProtectedActivity::class.java.name, next.component!!.className)
        val end = Robolectric.buildActivity(DeviceProtectedActivity::class.java, next).setup().get()
        idle()
        assertTrue(texts(end.window.decorView).contains("This device is protected"))

        // The stand-in holds the account, the kid's profile and this device, linked to it.
        val setup = app.serviceManagerProvider.get()
        assertEquals(listOf("Alex"), (runBlocking { setup.fetchAccountProfiles() } as Result.Success).data.map { it.name })
        assertEquals(listOf("robolectric"), (runBlocking { setup.fetchDevices() } as Result.Success).data.map { it.name })
        assertEquals(Result.Success(Unit), runBlocking { setup.fetchDeviceProfile() })
        assertEquals("Alex", setup.getAccountState().profile!!.name)
        assertEquals(AccountStatus.VALID_CREDENTIALS, runBlocking { app.appStateProvider.get().login("parent@example.com", "secret-pass") })

        // Basic onboarding is done: the protection service the app started reports the device in its periodic check.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ZenrozaService::class.java.name }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = started.component }))
        Robolectric.buildService(ZenrozaService::class.java, started).create()
        waitForView { server.received().find { it.contains("/details") } }
        waitForView { server.received().find { it.contains("/version") } }
    }

    @Test
    fun signUpWithAnEmailThatIsTakenShowsTheCodesMessage() {
        val taken = runBlocking { app.appStateProvider.get().signUp("Other", "taken@example.com", "secret-pass") }
        assertEquals(Result.Success(Unit), taken)
        binding<OnboardingPagerBinding>().nextButton.performClick()

        signUp("taken@example.com")

        waitForView { texts(activity.window.decorView).find { it == "An account with this email already exists" } }
        assertEquals(R.id.signUpFragment, destination())
    }

    @Test
    fun logInWithAnEmptyPasswordShowsTheFieldErrorAndSendsNothing() {
        binding<OnboardingPagerBinding>().loginText.performClick()
        waitFor(R.id.loginFragment)
        server.stop()

        val form = binding<ProfileFormBinding>()
        type(form.inputLayout, "parent@example.com")
        form.button.performClick()
        idle()

        assertEquals("This field is required", form.passwordLayout.binding.textLayout.error.toString())
        val viewModel = (current() as LoginFragment).viewModel
        assertNull(viewModel.loading.value)
        assertNull(viewModel.messageEvents.value)
    }

    @Test
    fun logInWithTheAccountsPasswordGoesToTheRoleChoice() {
        runBlocking { app.appStateProvider.get().signUp("Parent", "parent@example.com", "secret-pass") }
        binding<OnboardingPagerBinding>().loginText.performClick()
        waitFor(R.id.loginFragment)

        val form = binding<ProfileFormBinding>()
        type(form.inputLayout, "parent@example.com")
        type(form.passwordLayout, "secret-pass")
        form.button.performClick()

        waitFor(R.id.parentKidSelectorFragment)
    }

    @Test
    fun aParentsPhoneIsSentToTheParentsApp() {
        runBlocking { app.appStateProvider.get().signUp("Parent", "parent@example.com", "secret-pass") }
        nav().navigate(R.id.parentKidSelectorFragment)
        idle()

        binding<AbstractDualButtonBinding>().titleText.performClick()

        waitFor(R.id.downloadParentsAppFragment)
    }

    @Test
    fun aDeviceNameThatIsRegisteredIsReplacedAfterConfirming() {
        registerDevice("robolectric")
        nav().navigate(R.id.deviceSetupFragment)
        idle()

        binding<BaseFormBinding>().mSubmitButton.performClick()
        val dialog = waitForView { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertTrue(texts(dialog.window!!.decorView).contains("Device already registered"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor(R.id.selectProfileFragment)
        val devices = (runBlocking { app.serviceManagerProvider.get().fetchDevices() } as Result.Success).data
        assertEquals(listOf("robolectric"), devices.map { it.name })
    }

    @Test
    fun aSecondDeviceOnTheFreePlanShowsTheDeviceLimitMessage() {
        registerDevice("Other phone")
        nav().navigate(R.id.deviceSetupFragment)
        idle()

        binding<BaseFormBinding>().mSubmitButton.performClick()

        val dialog = waitForView { ShadowDialog.getLatestDialog() as Dialog? }
        assertTrue(texts(dialog.window!!.decorView).contains("Device limit reached"))
        assertEquals(R.id.deviceSetupFragment, destination())
    }

    @Test
    fun anExistingKidProfileIsPickedAndThisDeviceLinkedToIt() {
        registerDevice("robolectric")
        val setup = app.serviceManagerProvider.get()
        runBlocking {
            setup.createProfile(zenroza.qustodioapp.api.network.model.ProfileCreatePost().apply {
                name = "Sam"; gender = "MALE"; picture = "boy_2.png"; birth_date = "2014-01-01"
            })
        }
        nav().navigate(R.id.selectProfileFragment)

        clickCard(0, of = 2)

        waitFor(R.id.startActivatePermissionsFragment)
        assertEquals("Sam", setup.getAccountState().profile!!.name)
        assertEquals(Result.Success(Unit), runBlocking { setup.fetchDeviceProfile() })
    }

    @Test
    fun theTermsOpenInTheWebView() {
        binding<OnboardingPagerBinding>().nextButton.performClick()
        waitFor(R.id.signUpFragment)
        nav().navigate(R.id.action_to_terms_conditions)
        idle()

        // The settings' legal page, in the device's language.
        assertEquals("http://127.0.0.1:8089/legal/en/terms", shadowOf(binding<LegalWebBinding>().webView).lastLoadedUrl)
    }

    private fun signUp(email: String) {
        waitFor(R.id.signUpFragment)
        val form = binding<FormScreenBinding>()
        type(form.nameInput, "Parent")
        type(form.emailInput, email)
        type(form.passwordInput, "secret-pass")
        form.rememberCheckBox.isChecked = true
        form.submitButton.performClick()
    }

    /** Taps a card of the profile list once it shows the given number of cards. */
    private fun clickCard(position: Int, of: Int) {
        val cards = waitForView { binding<RecyclerBinding>().recyclerView.takeIf { it.adapter?.itemCount == of } }
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 480, 800)
        cards.getChildAt(position).performClick()
    }

    private fun registerDevice(name: String) = runBlocking {
        app.appStateProvider.get().signUp("Parent", "parent@example.com", "secret-pass")
        app.serviceManagerProvider.get().createDevice(name)
    }

    private fun type(input: CustomTextInputLayout, text: String) {
        input.binding.editText.setText(text)
        idle()
    }

    private fun nav() = (activity.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment).navController

    private fun destination() = nav().currentDestination!!.id

    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.onboarding_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    @Suppress("UNCHECKED_CAST")
    private fun <T> binding(): T {
        val fragment = current()
        var type: Class<*> = fragment.javaClass
        while (true) {
            type.declaredFields.find { it.name == "binding" }?.let { return it.apply { isAccessible = true }.get(fragment) as T }
            type = type.superclass
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(destinationId: Int) {
        waitForView { destinationId.takeIf { destination() == it } }
        idle()
    }

    private fun <T> waitForView(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            found()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "Not reached; on ${activity.resources.getResourceEntryName(destination())}" }
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun grantEveryPermission() {
        val pkg = app.packageName
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, pkg + "/" + AccessibilityService::class.java.canonicalName)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "$pkg/core.NotificationHandler")
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(*PermissionLister.getRequestedPermissions(app).toTypedArray())
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(pkg, true)
        shadowOf(app.getSystemService(android.app.admin.DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(app, ZenrozaDeviceAdminReceiver::class.java))
        // The VPN consent, and the web filter's certificate installed by the user.
        ShadowVpnService.setPrepareResult(null)
        val certificate = runBlocking { VpnModuleFactory(app).createVpnModule()!!.getCertificate() }
        KeyStore.getInstance("AndroidCAStore").apply { load(null, null) }.setCertificateEntry("user:zenroza", certificate)
    }
}
