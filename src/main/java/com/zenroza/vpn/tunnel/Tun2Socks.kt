/*
 * Runs a local SOCKS5 server and a native tunnel that feeds a VPN TUN descriptor's traffic into
 * it, both on loopback. start picks a free port and a random credential, writes a YAML config for
 * each side into the cache directory, then starts the server and then the tunnel. The two fields
 * are set only after both start calls return, and on an exception whatever already started is
 * stopped again. stop tears down the tunnel before the server and clears both fields even when a
 * stop call throws.
 */
package com.zenroza.vpn.tunnel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.ServerSocket
import java.util.UUID
import kotlinx.coroutines.delay

class Tun2Socks(
    context: Context
) {

    private val context = context

    private var server: Tun2SocksServer? = null
    private var tunnel: Tun2SocksTunnel? = null

    suspend fun start(vpnFileDescriptor: ParcelFileDescriptor, mtu: Int = 1500) {
        val port = allocatePort()
        val token = generateToken()

        Log.i(TAG, "Starting tun2socks (server + tunnel) on $SOCKS5_ADDRESS:$port")

        // These locals track partial progress, so the catch block stops only what this call
        // started and leaves the fields from an earlier run untouched.
        var startedServer: Tun2SocksServer? = null
        var startedTunnel: Tun2SocksTunnel? = null

        try {
            // The server starts first, and the tunnel config written below points at the same port
            // and credentials.
            startedServer = Tun2SocksServer().also { it.start(writeServerConfig(port, token)) }

            // Short pause between starting the server and starting the tunnel
            delay(100)

            startedTunnel = Tun2SocksTunnel().also {
                it.start(
                    configPath = writeTunnelConfig(port, token, mtu),
                    tunFd = vpnFileDescriptor.fd
                )
            }

            server = startedServer
            tunnel = startedTunnel
            Log.i(TAG, "tun2socks started")
        } catch (error: Throwable) {
            Log.e(TAG, "Failed to start tun2socks — cleaning up", error)
            // Cleanup runs in reverse start order, and each stop is wrapped so that a second
            // failure is only logged and the original error is still rethrown.
            startedTunnel?.runCatching { stop() }
                ?.onFailure { Log.w(TAG, "Failed to stop tunnel during cleanup", it) }
            startedServer?.runCatching { stop() }
                ?.onFailure { Log.w(TAG, "Failed to stop server during cleanup", it) }
            throw error
        }
    }

    fun stop() {
        Log.i(TAG, "Stopping tun2socks")

        try {
            // Stats are read before stopping, and a failure there is logged without preventing the
            // stop.
            tunnel?.let {
                runCatching {
                    val stats = it.stats
                    Log.i(
                        TAG,
                        "Tunnel stats: tx=${stats.txPackets} pkts/${stats.txBytes} bytes, " +
                                "rx=${stats.rxPackets} pkts/${stats.rxBytes} bytes"
                    )
                }.onFailure { Log.w(TAG, "Failed to collect tunnel stats before stop", it) }

                it.stop()
            }
        } finally {
            // The nested finally blocks clear both fields and still try the server even if the
            // tunnel stop throws; that exception propagates after cleanup.
            tunnel = null

            try {
                server?.stop()
            } finally {
                server = null
            }
        }

        Log.i(TAG, "tun2socks stopped")
    }

    // --- Config helpers ------------------------------------------------------------------------


    private fun writeServerConfig(port: Int, token: String): String {
        // Username and password are both the per-start token, so the tunnel configured with the
        // same token can authenticate to this loopback listener.
        val yml = """
            main:
              workers: 1
              port: $port
              listen-address: '$SOCKS5_ADDRESS'

            auth:
              username: '$token'
              password: '$token'

            misc:
              log-file: ${logFile("socks5-server.log")}
              log-level: ${getLogLevel()}
        """.trimIndent()

        return writeConfigFile("socks5-server.yml", yml)
    }

    private fun writeTunnelConfig(port: Int, token: String, mtu: Int): String {
        // The address, port and credentials mirror the server config, and mtu comes from start,
        // where it defaults to 1500.
        val yml = """
            tunnel:
              mtu: $mtu

            socks5:
              port: $port
              address: '$SOCKS5_ADDRESS'
              udp: 'udp'
              username: '$token'
              password: '$token'

            misc:
              log-file: ${logFile("socks5-tunnel.log")}
              log-level: ${getLogLevel()}
        """.trimIndent()

        return writeConfigFile("socks5-tunnel.yml", yml)
    }

    private fun writeConfigFile(fileName: String, content: String): String {
        // File names are fixed and the stream opens with append false, so each start overwrites
        // the previous config.
        val file = File(cacheDir, fileName)

        FileOutputStream(file, false).use {
            it.write(content.toByteArray())
        }

        return file.absolutePath
    }

    private fun getLogLevel(): String {
        return if (isDebuggable()) "debug" else "warn"
    }

    private fun logFile(fileName: String): String {
        // Debug builds log into a cache file, and the others log to stderr at warn level via
        // getLogLevel.
        return if (isDebuggable()) File(cacheDir, fileName).absolutePath else "stderr"
    }

    private fun isDebuggable(): Boolean {
        val flags = context.applicationInfo.flags
        return (flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private val cacheDir: File
        get() = context.cacheDir

    companion object {

        private const val TAG = "Tun2Socks"

        private const val SOCKS5_ADDRESS = "127.0.0.1"

        /**
         * Binding port 0 lets the OS choose a free port, and use closes the socket so that only
         * the number is returned.
         */
        internal fun allocatePort(): Int = ServerSocket(0).use { it.localPort }

        /**
         * A random UUID with its dashes removed gives a 32-character hex string.
         */
        internal fun generateToken(): String = UUID.randomUUID().toString().replace("-", "")
    }

}
