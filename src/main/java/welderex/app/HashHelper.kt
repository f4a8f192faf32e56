/*
 * Turns text or bytes into a lowercase hex MD5 digest: hashString encodes text as UTF-8 and passes
 * it to hashBytes, which formats the digest with toHex.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashHelper {
    private val tag by lazy { HashHelper::class.java.simpleName }

    object Md5Hasher {
        fun hashString(text: String?): String? {
            // Null and empty text both give null rather than the digest of zero bytes.
            if (text == null || text.isEmpty()) return null
            return hashBytes(text.toByteArray(Charsets.UTF_8))
        }

        fun hashBytes(bytes: ByteArray): String? {
            return try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(bytes)
                toHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                WelderexLogApi.exception(tag, e)
                null
            }
        }

        fun toHex(bytes: ByteArray): String {
            val sb = StringBuilder()
            for (b in bytes) {
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                // Each byte becomes exactly two digits: 0x0A masks to 10, prints "a" and is padded
                // to "0a", while -1 masks to 255 and prints "ff", so a 16-byte digest always gives
                // 32 characters.
                if (hex.length == 1) {
                    sb.append('0').append(hex)
                } else {
                    sb.append(hex)
                }
            }
            return sb.toString()
        }
    }
}
