package welderex.app

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Configures TLS extensions on an [SSLSocket].
 */
interface TlsSocketAdapter {

    /** Returns true if this tls socket adapter will function for the socket provided.  */
    fun matchesSocket(socket: SSLSocket): Boolean

    /** Returns the negotiated protocol, if any. Returns null if no protocol was negotiated.  */
    fun getSelectedProtocol(socket: SSLSocket): String?

    /**
     * Configures [sslSocket] for the given [protocols].
     */
    fun configureTls(sslSocket: SSLSocket, uri: String?, protocols: List<Protocol>)

    fun isSupported(): Boolean
}
