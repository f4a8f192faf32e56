/*
 * Encrypts marked request bodies and decrypts marked response bodies inside the OkHttp chain, so
 * callers send and read plain JSON. intercept rewrites the request, proceeds, then rewrites the
 * answer, and BodyCipher does the AES work in both directions.
 */
package welderex.app

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Payload encryption of the request layer: a request marked "header_key_encrypt: 1" is sent with
 * its body encrypted, and an answer marked the same way is decrypted before the caller reads it.
 * AES/CBC/PKCS5, a random 16-byte IV in front of the data.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val body = request.body
        // A body of unknown length (-1) is still encrypted. Only a missing or empty body goes out
        // unchanged, and the header stays on the request that is sent.
        if (request.header(HEADER) == "1" && body != null && body.contentLength() != 0L) {
            val plain = Buffer().also { body.writeTo(it) }.readByteArray()
            request = request.newBuilder()
                .method(request.method, BodyCipher.encrypt(plain).toRequestBody(body.contentType()))
                .build()
        }
        val response = chain.proceed(request)
        val answer = response.body
        if (response.header(HEADER) != "1" || answer == null) return response
        // bytes() reads the whole body. The header is then removed, so the rebuilt plain response
        // no longer carries the encrypted mark.
        val plain = BodyCipher.decrypt(answer.bytes())
        return response.newBuilder()
            .removeHeader(HEADER)
            .body(plain.toResponseBody("application/json".toMediaTypeOrNull()))
            .build()
    }

    object BodyCipher {
        private val key by lazy {
            // The AES-128 key is the first 16 of the 32 SHA-256 digest bytes, built once on first
            // use.
            SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("welderex.request.body".toByteArray()).copyOf(16), "AES")
        }

        fun encrypt(plain: ByteArray): ByteArray {
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            // The output is the IV followed by the ciphertext. For example, 20 plain bytes pad to
            // 32, giving 48 bytes in all.
            return iv + cipher.doFinal(plain)
        }

        fun decrypt(data: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data, 0, 16))
            return cipher.doFinal(data, 16, data.size - 16)
        }
    }

    private companion object {
        const val HEADER = "header_key_encrypt"
    }
}
