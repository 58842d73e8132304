/*
 * Puts off picking a real socket adapter until a socket that the factory accepts shows up, then
 * forwards TLS calls to that adapter. Until then, getSelectedProtocol returns null and
 * configureTls does nothing.
 */
package app.tls

import net.jalvovia.Protocol
import javax.net.ssl.SSLSocket

class DeferredSocketAdapter(private val socketAdapterFactory: AdapterFactory) : SocketAdapter {

    private var delegate: SocketAdapter? = null


    /**
     * Always reports support, because the real check is made per socket through the factory.
     */
    override fun isSupported(): Boolean = true

    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        resolveDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        resolveDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent callers create at most one delegate. Once created, the
     * delegate is returned for every later socket, even sockets the factory would not match.
     */
    @Synchronized
    private fun resolveDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket))
            delegate = socketAdapterFactory.createSocketAdapter(socket)

        return delegate
    }

    interface AdapterFactory {

        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
