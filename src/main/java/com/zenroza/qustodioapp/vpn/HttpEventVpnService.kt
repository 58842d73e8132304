package com.zenroza.qustodioapp.vpn

import android.content.Intent
import android.net.ProxyInfo
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import app.browser.Browser
import app.crash.CrashReporter
import app.navigation.vpn.VpnNavigationProcessor
import app.safesearch.ManageSafeSearchInBrowserUseCase
import app.vpn.VpnRepository
import com.zenroza.qustodioapp.R
import com.zenroza.stubs.qproxy.QProxy
import com.zenroza.vpn.Config
import com.zenroza.vpn.Feature
import com.zenroza.vpn.IHttpVpnService
import com.zenroza.vpn.VpnModule
import com.zenroza.vpn.error.HttpVpnServiceException
import com.zenroza.vpn.error.UnavailablePortException
import com.zenroza.vpn.proxy.ArcPacProxyServer
import com.zenroza.vpn.qproxy.DnsDefaultErrorBehaviour
import com.zenroza.vpn.qproxy.QProxyConfig
import com.zenroza.vpn.qproxy.ServerPorts
import com.zenroza.vpn.report.event.UserAgent
import com.zenroza.vpn.tunnel.Tun2Socks
import com.zenroza.vpn.tunnel.TunnelConfig
import com.zenroza.vpn.util.ARCHelper
import com.zenroza.vpn.util.SocketInfo
import com.zenroza.vpn.util.VPNServiceSetupInfo
import dagger.android.AndroidInjection
import java.net.InetAddress
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import policy.NavigationPolicyEngine

/**
 * The local VPN: browsers' traffic goes through a tunnel to the local proxy, and the proxy asks
 * this service what to do with each site and page (IHttpVpnService).
 */
class HttpEventVpnService : VpnService(), IHttpVpnService {

    @Inject
    lateinit var vpnNavigationProcessor: VpnNavigationProcessor

    @Inject
    lateinit var manageSafeSearchInBrowserUseCase: ManageSafeSearchInBrowserUseCase

    @Inject
    lateinit var navigationPolicyEngine: NavigationPolicyEngine

    @Inject
    lateinit var vpnRepository: VpnRepository

    internal var dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val scope = CoroutineScope(SupervisorJob())
    private var startJob: Job? = null

    @Volatile
    private var vpnInterface: ParcelFileDescriptor? = null

    @Volatile
    private var tun2Socks: Tun2Socks? = null

    @Volatile
    private var qProxy: QProxy? = null

    @Volatile
    private var pacProxyServer: ArcPacProxyServer? = null

    @Volatile
    private var proxyPort: Int? = null

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == VpnModule.ACTION_STOP) {
            startJob?.cancel()
            stopVpn()
            stopSelf()
            return START_NOT_STICKY
        }
        if (vpnInterface == null && startJob?.isActive != true) {
            startJob = scope.launch(dispatcher) { startVpn() }
        }
        return START_STICKY
    }

    override fun onRevoke() {
        // The user took the VPN away in the system settings.
        stopVpn()
        super.onRevoke()
    }

    override fun onDestroy() {
        scope.cancel()
        stopVpn()
        super.onDestroy()
    }

    private suspend fun startVpn() {
        try {
            val port = SocketInfo.INSTANCE.port
                ?: throw UnavailablePortException("No free port for the local proxy")
            proxyPort = port

            val builder = Builder()
                .setSession(getString(R.string.app_name))
                .setMtu(MTU)
                .addAddress(InetAddress.getByName(ADDRESS_V4), 32)
                .addAddress(InetAddress.getByName(ADDRESS_V6), 128)
            TunnelConfig.CATCH_ALL.routes.forEach {
                builder.addRoute(InetAddress.getByName(it.address), it.prefixLength)
            }

            // Only browsers go through the VPN; the app's own traffic never does.
            val browsers = VPNServiceSetupInfo(this, dispatcher).getAppsProtectedByVPNService() - packageName
            if (browsers.isEmpty()) {
                builder.addDisallowedApplication(packageName)
            } else {
                browsers.forEach { builder.addAllowedApplication(it) }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ARCHelper.INSTANCE.isARC(this)) {
                // The ARC bridge's address; the setting zenroza.arc_bridge_address points it elsewhere (a host without the bridge).
                val bridge = System.getProperty("zenroza.arc_bridge_address", ArcPacProxyServer.ARC_BRIDGE_ANDROID_IP)
                val pac = ArcPacProxyServer(bridge).also { it.start(port) }
                pacProxyServer = pac
                builder.setHttpProxy(
                    ProxyInfo.buildPacProxy(Uri.parse("http://$bridge:${pac.port}/proxy.pac"))
                )
            }

            val fd = builder.establish()
                ?: throw HttpVpnServiceException("The VPN interface could not be established")
            vpnInterface = fd
            tun2Socks = Tun2Socks(this).also { it.start(fd, MTU) }
            qProxy = QProxy(this).also { it.start() }
            onVPNStatusChanged(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onHandlerException(e)
            stopVpn()
            stopSelf()
        }
    }

    private fun stopVpn() {
        val wasRunning = vpnInterface != null
        qProxy?.runCatching { stop() }?.onFailure { Log.w(TAG, "Failed to stop the proxy", it) }
        qProxy = null
        tun2Socks?.runCatching { stop() }?.onFailure { Log.w(TAG, "Failed to stop the tunnel", it) }
        tun2Socks = null
        pacProxyServer?.runCatching { stop() }?.onFailure { Log.w(TAG, "Failed to stop the PAC server", it) }
        pacProxyServer = null
        vpnInterface?.runCatching { close() }
        vpnInterface = null
        proxyPort = null
        if (wasRunning) {
            onVPNStatusChanged(false)
        }
    }

    override fun isSafeSearchEnabled(): Boolean = navigationPolicyEngine.requiresSafeSearch()

    /**
     * Returns the block page to show instead of [url], or null to let it through. A search that
     * must be safe is reopened in its safe form and not reported.
     */
    override suspend fun onWebEvent(url: String, userAgent: UserAgent): String? {
        val browser = userAgent.browserName?.let { Browser.valueOf(it.name) }
        if (browser != null && manageSafeSearchInBrowserUseCase.shouldEnforce(url, browser)) {
            manageSafeSearchInBrowserUseCase.redirectToSafeSearch(url, browser)
            return null
        }
        return vpnNavigationProcessor.process(url, browser, null)
    }

    override suspend fun shouldBlockDomain(domain: String): Boolean =
        vpnNavigationProcessor.shouldBlockDomain(domain)

    override suspend fun shouldMITM(domain: String): Boolean =
        vpnNavigationProcessor.shouldMITM(domain)

    override fun onHandlerException(throwable: Throwable) {
        Log.e(TAG, "VPN error", throwable)
        CrashReporter.getInstance()?.exceptionListener?.invoke(throwable)
    }

    override suspend fun getConfig(): Config {
        val port = proxyPort ?: throw UnavailablePortException("The VPN is not running")
        return Config(
            proxyConfig = QProxyConfig(ServerPorts(port), DnsDefaultErrorBehaviour.CLOSE),
            features = setOf(Feature.WEB_MONITORING)
        )
    }

    override fun onVPNStatusChanged(started: Boolean) {
        vpnRepository.onStatusChanged(started)
    }

    companion object {
        private const val TAG = "HttpEventVpnService"
        private const val MTU = 1500
        private const val ADDRESS_V4 = "10.120.0.1"
        private const val ADDRESS_V6 = "fd00:7a:e0::1"
    }
}
