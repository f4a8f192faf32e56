/*
 * Wraps a TLS socket adapter that a factory creates lazily the first time a matching socket is
 * queried or configured. Protocol selection and TLS setup are then forwarded to that adapter.
 */
package welderex.app

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class DelegatingSocketProvider(private val factory: DelegateFactory): TlsSocketAdapter {
    /**
     * Set once under the lock, then reused for every later socket, whether or not that socket
     * matches.
     */
    private var delegate: TlsSocketAdapter? = null
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return factory.matchesSocket(sslSocket)
    }
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // The lock ensures concurrent first calls create at most one delegate. The delegate's own
        // call runs outside the lock.
        val current = synchronized(this) {
            if (delegate == null && factory.matchesSocket(sslSocket)) {
                delegate = factory.createDelegate(sslSocket)
            }
            delegate
        }
        return current?.getSelectedProtocol(sslSocket)
    }
    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val current = synchronized(this) {
            if (delegate == null && factory.matchesSocket(sslSocket)) {
                delegate = factory.createDelegate(sslSocket)
            }
            delegate
        }
        current?.configureTls(sslSocket, hostname, protocols)
    }
    override fun isSupported(): Boolean {
        return true
    }
    interface DelegateFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createDelegate(sslSocket: SSLSocket): TlsSocketAdapter
    }
}
