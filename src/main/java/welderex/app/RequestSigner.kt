package welderex.app

import com.welderex.log.api.WelderexLogApi

object RequestSigner {
    private val logTag by lazy { RequestSigner::class.java.simpleName }

    object Signer {
        // Hashes the salt followed by both parts; returns an empty string on failure.
        fun buildSignature(first: String, second: String): String? {
            return try {
                // The salt comes first, then first, then second, so swapping the two parts changes
                // the signature.
                val raw = "SIGNATURE_SALT_PLACEHOLDER$first$second"
                "n" + HashHelper.Md5Hasher.hashString(raw)
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
                ""
            }
        }
    }
}
