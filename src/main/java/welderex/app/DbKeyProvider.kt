package welderex.app

import android.content.Context
import java.security.SecureRandom

/**
 * Makes the key of a new database on this device.
 */
object DbKeyProvider {

    /**
     * A new random key of 32 hex digits (128 bits), different on every call; the caller stores
     * it and uses the stored one from then on.
     */
    fun get(context: Context): String? {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
