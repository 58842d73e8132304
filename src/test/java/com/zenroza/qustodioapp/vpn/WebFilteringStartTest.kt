package com.zenroza.qustodioapp.vpn

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.IVpnManager
import com.android.internal.net.VpnConfig
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageManager
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.IInterface
import java.lang.reflect.Method
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import app.permissions.PermissionLister
import com.zenroza.qustodioapp.R
import com.zenroza.qustodioapp.ZenrozaApp
import com.zenroza.qustodioapp.protection.StandInDevice
import com.zenroza.qustodioapp.accessibility.AccessibilityService
import com.zenroza.qustodioapp.receiver.ZenrozaDeviceAdminReceiver
import com.zenroza.qustodioapp.service.ZenrozaService
import com.zenroza.qustodioapp.start.AppStart
import com.zenroza.qustodioapp.ui.kidexperience.dashboard.DashboardActivity
import com.zenroza.qustodioapp.ui.onboarding.activatepermissions.vpn.ActivateVpnPermissionActivity
import com.zenroza.vpn.VpnModule
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowVpnService
import panic.PanicModeTest
import vpn.VpnModuleFactory

/**
 * Web filtering from its start: the VPN consent leads to the protection service, which starts the
 * VPN; browsers go through its local proxy (the q-proxy's stand-in), which asks the VPN to judge
 * pages by the parent's rules on the server stand-in and the site classification it serves.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebFilteringStartTest {

    private val app = RuntimeEnvironment.getApplication() as ZenrozaApp
    private lateinit var device: StandInDevice
    // Robolectric's system services, which this test adds to; put back after it.
    @Suppress("UNCHECKED_CAST")
    private val systemServices = ShadowServiceManager::class.java.getDeclaredField("binderServices")
        .apply { isAccessible = true }.get(null) as MutableMap<String, Any?>
    private val hostServices = HashMap(systemServices)
    private val tunnel = ParcelFileDescriptor.createPipe()
    private var established: VpnConfig? = null

    @Before
    fun start() {
        // The device's VPN system service: the interface it establishes is one end of a pipe; and
        // its package service, which the VPN asks about the apps it takes in.
        deviceService("vpn_management", IVpnManager::class.java) { method, args ->
            if (method.name == "establishVpn") tunnel[0].also { established = args!![0] as VpnConfig } else null
        }
        deviceService("package", IPackageManager::class.java) { method, args ->
            if (method.name == "getApplicationInfo") app.packageManager.getApplicationInfo(args!![0] as String, 0) else null
        }
    }

    @After
    fun stop() {
        device.stop()
        tunnel[1].close()
        systemServices.clear()
        systemServices.putAll(hostServices)
    }

    @Test
    fun aConsentGivenWhileProtectionRunsStartsTheVpn() {
        device = StandInDevice(app, paid = false)
        everythingElseGranted()
        // Protection runs before the user consents to the VPN ("set up later", then its screen).
        ShadowVpnService.setPrepareResult(Intent())
        val protectionService = device.startProtection()

        // The consent step: its button asks Android, and the user consents.
        val step = Robolectric.buildActivity(ActivateVpnPermissionActivity::class.java).setup().get()
        step.findViewById<View>(R.id.primary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = shadowOf(step).nextStartedActivityForResult
        ShadowVpnService.setPrepareResult(null)
        shadowOf(step).receiveResult(consent.intent, Activity.RESULT_OK, null)

        // The last step starts the protection service again, which now starts the VPN.
        protectionService.withIntent(nextStarted(ZenrozaService::class.java)).startCommand(0, 2)
        val vpn = Robolectric.buildService(HttpEventVpnService::class.java, nextStarted(HttpEventVpnService::class.java))
            .create().startCommand(0, 1).get()
        waitFor { vpn.vpnRepository.isRunning.value }

        // Protection off: the VPN is asked to stop.
        protectionService.destroy()
        assertEquals(VpnModule.ACTION_STOP, nextStarted(HttpEventVpnService::class.java).action)
        vpn.onDestroy()
    }

    @Test
    fun onAChromebookBrowsersGoThroughTheProxyTheProxyFileNames() {
        device = StandInDevice(app, paid = false)
        assertEquals(200, device.putRules("""{"web": {"is_category_list": true, "categories": [{"category": $ADULT, "action": "BLOCK"}],
               "is_allow_unknown_sites": true, "is_safe_search": true, "domains": {}}}"""))
        classify("adult.invalid", ADULT)
        classify("127.0.0.1", NEWS)
        everythingElseGranted()
        // The user consented to the VPN, on a Chromebook.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(app.packageManager).setSystemFeature("org.chromium.arc", true)
        // This host has no ARC bridge: the setting points the proxy file's server at loopback.
        System.setProperty("zenroza.arc_bridge_address", "127.0.0.1")
        // The block page's server, on the port the settings name; and a site of our own.
        val blockPages = PanicModeTest.startOnSettingsPort()
        val site = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (!site.isClosed) runCatching {
                site.accept().use {
                    it.getInputStream().read(ByteArray(8192))
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 12\r\nConnection: close\r\n\r\nToday's news".toByteArray())
                }
            }
        }
        try {
            assertEquals(DashboardActivity::class.java, AppStart.launch().activity.javaClass)
            device.startProtection()
            val vpn = Robolectric.buildService(HttpEventVpnService::class.java, nextStarted(HttpEventVpnService::class.java))
                .create().startCommand(0, 1).get()
            waitFor { vpn.vpnRepository.isRunning.value }

            // The browser asks for the proxy file the VPN hands Android, and goes through the proxy it names.
            val pac = established!!.proxyInfo.pacFileUrl
            assertEquals("127.0.0.1", pac.host)
            val script = OkHttpClient().newCall(Request.Builder().url(pac.toString()).build()).execute().use { it.body!!.string() }
            val (host, port) = Regex("PROXY ([^:]+):(\\d+)").find(script)!!.destructured
            val browser = OkHttpClient.Builder().proxy(java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress(host, port.toInt())))
                .addInterceptor { it.proceed(it.request().newBuilder().header("User-Agent", CHROME).build()) }.build()
            // The browser's requests run off the main thread, whose looper runs meanwhile as on a device.
            fun get(url: String): Response {
                val call = Executors.newSingleThreadExecutor().submit<Response> { browser.newCall(Request.Builder().url(url).build()).execute() }
                waitFor { shadowOf(Looper.getMainLooper()).idle(); call.isDone }
                return try { call.get() } catch (e: ExecutionException) { throw e.cause!! }
            }

            get("http://adult.invalid/page").use {
                assertEquals(302, it.priorResponse!!.code)
                assertTrue(it.request.url.toString().startsWith(app.qinitComponent.commonConfig.blockPageUrl))
                val page = it.body!!.string()
                assertTrue(page, page.contains("http://adult.invalid/page") && page.contains("Reason: 7"))
            }
            get("http://127.0.0.1:${site.localPort}/today").use { assertEquals("Today's news", it.body!!.string()) }
            // A search opens again in its safe form.
            while (shadowOf(app).nextStartedActivity != null) continue
            get("http://www.google.invalid/search?q=cats").close()
            assertEquals("http://www.google.invalid/search?safe=active&q=cats", shadowOf(app).nextStartedActivity.dataString)

            // Secure sites: a blocked domain is refused, another is tunnelled as it is.
            val refused = assertThrows(IOException::class.java) { get("https://adult.invalid/").close() }
            assertTrue(refused.message, refused.message!!.contains("403"))
            Socket(host, port.toInt()).use { tunnel ->
                tunnel.getOutputStream().write(("CONNECT 127.0.0.1:${site.localPort} HTTP/1.1\r\n\r\n" +
                    "GET /today HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n").toByteArray())
                val answer = tunnel.getInputStream().readBytes().decodeToString()
                assertTrue(answer, answer.startsWith("HTTP/1.1 200") && answer.endsWith("Today's news"))
            }

            // The pages seen go to the server with the next usage report, when the screen goes off.
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
            device.await { app.appSettings.lastScreenOn > 0 }
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
            device.await { device.server.received().any { it.contains("/events") && it.contains("adult.invalid") && it.contains("127.0.0.1") } }
            vpn.onDestroy()
        } finally {
            System.clearProperty("zenroza.arc_bridge_address")
            site.close()
            blockPages.stop()
        }
    }

    private fun <T : IInterface> deviceService(name: String, type: Class<T>, answer: (Method, Array<Any?>?) -> Any?) {
        val service = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method, args) }
        ShadowServiceManager.addBinderService(name, type, type.cast(service))
    }

    /** The site classification the server serves for [host]. */
    private fun classify(host: String, category: Int) {
        val token = app.appComponent.getSessionCredentials().accessToken
        val request = Request.Builder().url(device.server.baseUrl() + "/sites?host=" + host)
            .header("Authorization", "Bearer $token")
            .put("""{"categories": [$category]}""".toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    private fun everythingElseGranted() {
        val pkg = app.packageName
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            pkg + "/" + AccessibilityService::class.java.canonicalName)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "$pkg/core.NotificationHandler")
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(*PermissionLister.getRequestedPermissions(app).toTypedArray())
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(pkg, true)
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setActiveAdmin(ComponentName(app, ZenrozaDeviceAdminReceiver::class.java))
        // Chrome is the browser here.
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = CHROME_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = CHROME_PACKAGE }
        })
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = CHROME_PACKAGE; name = "Main" } })
        // The user installed the VPN's certificate.
        val certificate = runBlocking { VpnModuleFactory(app).createVpnModule()!!.getCertificate() }
        KeyStore.getInstance("AndroidCAStore").apply { load(null) }.setCertificateEntry("user:vpn", certificate)
        // The protection service counts as running once started.
        device.markServiceRunning()
    }

    private fun nextStarted(service: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            shadowOf(Looper.getMainLooper()).idle()
            var intent = shadowOf(app).nextStartedService
            while (intent != null && intent.component?.className != service.name) {
                intent = shadowOf(app).nextStartedService
            }
            found = intent
            intent != null
        }
        return found!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    companion object {
        private const val CHROME_PACKAGE = "com.android.chrome"
        private const val NEWS = 3
        private const val ADULT = 10
        private const val CHROME =
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
    }
}
