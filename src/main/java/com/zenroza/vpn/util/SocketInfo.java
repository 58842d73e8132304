/*
 * Finds a free local TCP port by briefly opening a server socket. It returns null when the socket
 * cannot be opened.
 */
package com.zenroza.vpn.util;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;

public final class SocketInfo {
    public static final SocketInfo INSTANCE = new SocketInfo();
    private static final String TAG = "SocketInfo";

    private SocketInfo() {
    }

    // Binds to port 0 so the system picks a free port, then releases it.
    public final Integer getPort() {
        Integer port = null;
        ServerSocket serverSocket = null;
        try {
            serverSocket = new ServerSocket(0);
            serverSocket.setReuseAddress(true);
            // Once the port has been read, it is returned even if closing the socket later fails,
            // because close errors are only logged.
            port = Integer.valueOf(serverSocket.getLocalPort());
        } catch (IOException unused) {
            Log.d(TAG, "Server socket exception when open");
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException unused) {
                    Log.d(TAG, "Server socket exception when close");
                }
            }
        }
        // The socket is already closed here, so the port number is free for the caller to bind.
        return port;
    }
}
