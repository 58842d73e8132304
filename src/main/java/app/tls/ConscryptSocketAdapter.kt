/*
 * Adapts Conscrypt-backed SSL sockets for TLS setup and ALPN. Each method checks that the socket
 * is Conscrypt's and does nothing for any other socket. The companion factory lets
 * DeferredSocketAdapter create this adapter only when the platform supports Conscrypt and the
 * socket is a Conscrypt one.
 */
package app.tls

import app.platform.ConscryptPlatform
import app.platform.Platform
import net.jalvovia.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    /**
     * Returns null for sockets that are not Conscrypt's. Otherwise it returns whatever protocol
     * Conscrypt reports as negotiated.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        if (!isConscryptSocket(sslSocket))
            return null

        return Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!isConscryptSocket(sslSocket))
            return

        // Turns on session tickets and offers the protocols' ALPN names. The hostname argument is
        // not used here.
        Conscrypt.setUseSessionTickets(sslSocket, true)
        Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }

    companion object {

        val socketAdapterFactory: DeferredSocketAdapter.AdapterFactory =
            object : DeferredSocketAdapter.AdapterFactory {

                // Unlike the instance isSupported, this check also requires the socket to be a
                // Conscrypt socket.
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

                override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter =
                    ConscryptSocketAdapter()
            }
    }
}
