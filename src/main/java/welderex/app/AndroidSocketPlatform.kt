/*
 * Android implementation of the socket platform. TLS setup and protocol lookup go to the first
 * supported adapter that recognizes the socket. Certificate chain cleaning uses the platform trust
 * manager extensions when they accept the trust manager. The system network security policy
 * decides whether cleartext is permitted. The adapter list is built and filtered once per
 * instance.
 */
package welderex.app

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.internal.SuppressSignatureCheck

@SuppressSignatureCheck
class AndroidSocketPlatform : SocketPlatform() {
    // Adapters supported on this device; the first one matching a socket handles it.
    val socketAdapters = listOfNotNull(
        if (SUPPORTS_SOCKET_ADAPTER) Android29SocketAdapter() else null,
        DelegatingSocketProvider(PreferredSocketAdapter.factory),
        DelegatingSocketProvider(AlternateSocketAdapter.factory),
        DelegatingSocketProvider(FallbackSocketAdapter.factory)
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it cannot
        // wrap; in that case the basic cleaner is built from the trust manager's root index
        // instead.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        return extensions?.let { AndroidCertificateChainCleaner(trustManager, it) } ?: BasicCertificateChainCleaner(
            buildTrustRootIndex(trustManager)
        )
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<@JvmWildcard Protocol>) {
        // When no adapter matches the socket, no TLS configuration is applied, and
        // getSelectedProtocol returns null for it.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTls(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        // The SDK 29 adapter is added only when isAndroid() holds and SDK_INT is at least 29.
        val SUPPORTS_SOCKET_ADAPTER = SocketPlatform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
