/*
 * Builds the X.509 chain for a host: the pinner's chain cleaner shortens it when one is set,
 * otherwise the given certificates are cast as they are, and any non-X.509 entry throws
 * ClassCastException.
 */
package welderex.app

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateChainLambda(
  val certificateSource: CertificatePinner,
  private val certificates: List<Certificate>,
  private val hostname: String,
) : () -> List<X509Certificate> {
  override fun invoke(): List<X509Certificate> {
    return certificateSource.certificateChainCleaner?.clean(certificates, hostname)
      ?.map { it as X509Certificate }
      ?: certificates.map {
        it as X509Certificate
      }
  }
}
