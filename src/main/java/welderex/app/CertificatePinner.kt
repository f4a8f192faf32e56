/*
 * Holds a set of pins and an optional chain cleaner, and compares two pinners by both fields.
 * check receives the certificates lazily, as a function; with an empty pin set it returns without
 * calling it. DEFAULT is the empty pinner.
 */
package welderex.app

import java.security.cert.X509Certificate
import kotlin.jvm.JvmField
import okhttp3.internal.tls.CertificateChainCleaner

class CertificatePinner(
    val pins: Set<Pin>,
    val certificateChainCleaner: CertificateChainCleaner?
) {

    fun check(hostname: String, certificates: () -> List<X509Certificate>) {
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            // Pins carry no host pattern, so matching against one fails.
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?) = other is CertificatePinner && pins == other.pins &&
            certificateChainCleaner == other.certificateChainCleaner

    /**
     * Combines pins and cleaner with multiplier 41 from seed 37; a null cleaner counts as 0, which
     * matches equals treating two null cleaners as equal.
     */
    override fun hashCode(): Int {
        var result = 37
        result = 41 * result + pins.hashCode()
        result = 41 * result + (certificateChainCleaner?.hashCode() ?: 0)
        return result
    }

    class Pin {

        override fun equals(other: Any?) = other is Pin

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    companion object {
        @JvmField
        val DEFAULT = CertificatePinner(emptySet(), null)
    }
}
