/*
 * Starts and stops a native SOCKS5 server from the hev-socks5-server library, which is loaded when
 * the class is initialised. start passes a configuration file path to native code, and stop takes
 * no arguments; both log before making the native call.
 */
package com.zenroza.vpn.tunnel;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Tun2SocksServer {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final String TAG = "Tun2SocksServer";

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        // loadLibrary throws UnsatisfiedLinkError when the library cannot be found, which fails
        // class initialisation.
        System.loadLibrary("hev-socks5-server");
    }

    private final native void Socks5StartService(String configPath);

    private final native void Socks5StopService();

    public final void start(String configPath) {
        Log.i(TAG, "Starting local SOCKS5 server, configPath=" + configPath);
        Socks5StartService(configPath);
    }

    public final void stop() {
        Log.i(TAG, "Stopping local SOCKS5 server");
        Socks5StopService();
    }
}
