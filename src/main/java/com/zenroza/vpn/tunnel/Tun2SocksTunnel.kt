/*
 * Gives Kotlin access to the hev-socks5-tunnel native library, which is loaded when the companion
 * object initializes. start and stop pass straight through to native calls, and stats turns the
 * native counter array into a Stats value.
 */
package com.zenroza.vpn.tunnel

import android.util.Log

/**
 * JNI wrapper around the hev-socks5-tunnel native library.
 */
class Tun2SocksTunnel {

    /**
     * Starts the tunnel.
     */
    fun start(configPath: String, tunFd: Int) {
        Log.i(TAG, "Starting tun2socks tunnel, configPath=${configPath}, tunFd=$tunFd")
        TProxyStartService(configPath, tunFd)
    }

    /**
     * Stops the tunnel.
     */
    fun stop() {
        Log.i(TAG, "Stopping tun2socks tunnel")
        TProxyStopService()
    }

    data class Stats(
        val txPackets: Long,
        val txBytes: Long,
        val rxPackets: Long,
        val rxBytes: Long,
    )

    /**
     * Reads indices 0 to 3 as tx packets, tx bytes, rx packets and rx bytes, and an array shorter
     * than four throws.
     */
    val stats: Stats
        get() = TProxyGetStats().let {
            Stats(
                txPackets = it[0],
                txBytes = it[1],
                rxPackets = it[2],
                rxBytes = it[3],
            )
        }

    private external fun TProxyStopService()

    private external fun TProxyStartService(configPath: String, fd: Int)

    private external fun TProxyGetStats(): LongArray

    companion object {
        private const val TAG = "Tun2SocksTunnel"

        init {
            System.loadLibrary("hev-socks5-tunnel")
        }
    }

}
