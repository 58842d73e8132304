package com.zenroza.vpn.proxy;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ArcPacProxyServer {
    private static final String TAG = "ArcPacProxyServer";
    /**
     * Read timeout per client, so that one silent client cannot hold the single accept thread for
     * long.
     */
    private static final int CLIENT_TIMEOUT_MS = 5000;

    public static final String ARC_BRIDGE_CHROME_IP = "100.115.92.1";
    public static final String ARC_BRIDGE_ANDROID_IP = "100.115.92.2";

    private final String listenAddress;
    private ServerSocket serverSocket;
    private Thread serverThread;

    public static final Companion Companion = new Companion(null);

    public ArcPacProxyServer(String listenAddress) {
        listenAddress.getClass();

        this.listenAddress = listenAddress;
    }

    public ArcPacProxyServer(String listenAddress,
            int mask, DefaultConstructorMarker handler) {
        // Kotlin default-argument constructor: when bit 1 of mask is set, the argument is ignored
        // and ARC_BRIDGE_ANDROID_IP is used.
        this((mask & 1) != 0 ? ARC_BRIDGE_ANDROID_IP : listenAddress);
    }

    public ArcPacProxyServer() {
        this(null, 1, null);
    }

    public final String buildPacScript$vpn(String clientIp, int proxyPort) {
        clientIp.getClass();

        if (Intrinsics.areEqual(clientIp, ARC_BRIDGE_CHROME_IP)) {
            return "function FindProxyForURL(url, host) { return \"DIRECT\"; }";
        }
        return "function FindProxyForURL(url, host) { return \"PROXY 127.0.0.1:"
                + proxyPort + "\"; }";
    }

    public final int getPort() {
        ServerSocket ss = serverSocket;
        if (ss == null) {
            throw new IllegalStateException("ArcPacProxyServer has not been started");
        }
        return ss.getLocalPort();
    }

    public final void start(int proxyPort) {
        try {
            // Port 0 lets the system choose a free port, and 50 is the backlog of pending
            // connections.
            ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName(listenAddress));
            serverSocket = ss;

            Log.i(TAG, "PAC proxy server started on " + listenAddress + ":" + ss.getLocalPort());

            Thread t = new Thread(() -> {
                while (!ss.isClosed()) {
                    try {
                        Socket client = ss.accept();
                        client.getClass();
                        handleClient(client, proxyPort);
                    } catch (SocketException e) {
                        break;
                    } catch (Exception e) {
                        Log.w(TAG, "PAC server accept error", e);
                    }
                }
            });
            // As a daemon thread it does not keep the process alive if stop is never called.
            t.setDaemon(true);
            t.setName("arc-pac-proxy-server");
            t.start();
            serverThread = t;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked exceptions included, without
            // wrapping it.
            throw rethrow(thrown);
        }
    }

    private final void handleClient(Socket client, int proxyPort) {
        try {
            try {
                client.setSoTimeout(CLIENT_TIMEOUT_MS);
                BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));

                // Drain request headers.
                String line;
                // Reads until the blank line that ends the headers, or until end of stream. Any
                // request body is not read.
                while ((line = reader.readLine()) != null && line.length() > 0) {
                    // Headers are ignored for a PAC proxy.
                }

                String clientIp = client.getInetAddress().getHostAddress();
                // A null address becomes the empty string, which does not match the bridge IP and
                // so gets the proxy script.
                if (clientIp == null) clientIp = "";
                String pacScript = buildPacScript$vpn(clientIp, proxyPort);

                Log.d(TAG, "PAC request from " + clientIp + " ("
                        + (Intrinsics.areEqual(clientIp, ARC_BRIDGE_CHROME_IP) ? "Chrome" : "ARC")
                        + ") → " + (Intrinsics.areEqual(clientIp, ARC_BRIDGE_CHROME_IP)
                                ? "TUNNEL" : "QPROXY"));

                OutputStream out = client.getOutputStream();
                String response = buildHttpResponse(pacScript);
                byte[] responseBytes = response.getBytes(Charsets.UTF_8);
                responseBytes.getClass();
                out.write(responseBytes);
            } catch (Exception e) {
                Log.w(TAG, "PAC server client handler error", e);
            }
        } catch (Throwable e) {
            // The client socket is closed on every path, whether the handler finished normally or
            // threw.
            CloseableKt.closeFinally(client, e);
            throw e;
        }
        CloseableKt.closeFinally(client, null);
    }

    private final String buildHttpResponse(String pacScript) {
        // Content-Length counts UTF-8 bytes, not characters, so it matches the bytes written
        // later.
        byte[] scriptBytes = pacScript.getBytes(Charsets.UTF_8);
        scriptBytes.getClass();

        return "HTTP/1.1 200 OK\r\n"
                + "Content-Type: application/x-ns-proxy-autoconfig\r\n"
                + "Content-Length: " + scriptBytes.length + "\r\n"
                + "Connection: close\r\n"
                + "\r\n"
                + pacScript;
    }

    public final void stop() {
        try {
            ServerSocket ss = serverSocket;
            // Closing first unblocks accept, so the join below can finish.
            if (ss != null) ss.close();
            serverSocket = null;

            Thread t = serverThread;
            // Waits at most one second; stop returns even if the thread has not ended by then.
            if (t != null) t.join(1000);
            serverThread = null;

            Log.i(TAG, "PAC proxy server stopped");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape from a method that does not declare
     * it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker handler) {
            this();
        }
    }
}
