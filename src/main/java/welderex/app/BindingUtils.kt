/*
 * Groups static helpers of two kinds: byte and crypto routines, and data-binding adapters for
 * RecyclerView and TextView. The crypto path runs deriveKey, then decrypt. deriveKey mixes three
 * 16-byte parts with shiftBytes and xor, then stretches the result with PBKDF2 into an AES key.
 * decrypt then uses that key on a buffer that carries its IV inline. The binding adapters are
 * picked by attribute name from layouts, and the object shares no state between calls apart from
 * the fixed wheelViewAttrs array.
 */
package welderex.app

import android.util.Log
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.GeneralSecurityException
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object BindingUtils {

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKey(headKey: ByteArray, bodyKey: ByteArray, tailKey: ByteArray, salt: ByteArray, iterations: Int): SecretKeySpec {
        // All three parts must be exactly 16 bytes, so xor never sees mismatched lengths further
        // down.
        if (headKey.size != 16 || bodyKey.size != 16 || tailKey.size != 16) {
            throw IllegalArgumentException("invalid data for generating the key.")
        }
        Log.d("AGC_SecretKey", "start generated key")
        // headKey is shifted in place
        shiftBytes(-4, headKey)
        // Only headKey is changed in place. xor returns new arrays, so bodyKey and tailKey stay
        // untouched.
        val xor1: ByteArray = xor(headKey, bodyKey)
        // The right shift sign-extends, so for example byte 0xC0 (-64) becomes 0xFF and 0x40
        // becomes 0x01.
        shiftBytes(6, xor1)
        val encKey: ByteArray = xor(xor1, tailKey)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        // A key length of 128 bits yields 16 key bytes, which SecretKeySpec takes as an AES-128
        // key.
        val spec = PBEKeySpec(
            ByteEncoder.encode(encKey).toCharArray(),
            salt,
            iterations,
            128
        )
        val key = factory.generateSecret(spec)
        Log.d("AGC_SecretKey", "end generated key")
        return SecretKeySpec(key.encoded, "AES")
    }

    /**
     * A negative distance shifts each byte left by its absolute value, and a positive one shifts
     * it right arithmetically. For example, 0x13 with distance -4 gives 0x130, which is truncated
     * to 0x30. A distance of 0 leaves every byte unchanged.
     */
    @JvmStatic
    fun shiftBytes(distance: Int, bytes: ByteArray) {
        for (i in bytes.indices) {
            if (distance < 0) {
                bytes[i] = (bytes[i].toInt() shl -distance).toByte()
            } else {
                bytes[i] = (bytes[i].toInt() shr distance).toByte()
            }
        }
    }

    /**
     * Returns a new array of the same length, throwing when the lengths differ.
     */
    @JvmStatic
    fun xor(left: ByteArray, right: ByteArray): ByteArray {
        if (left.size != right.size) {
            throw IllegalArgumentException("left and right must be the same length.")
        }
        val xored = ByteArray(left.size)
        for (i in left.indices) {
            xored[i] = (left[i].toInt() xor right[i].toInt()).toByte()
        }
        return xored
    }

    /**
     * Expects this layout: byte 0 is skipped, bytes 1 to 16 are the IV and the rest is ciphertext.
     * A 49-byte input decrypts 32 bytes starting at offset 17. Input shorter than 17 bytes makes
     * copyOfRange throw before the cipher is created.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun decrypt(key: SecretKey?, contentWithIv: ByteArray): ByteArray {
        if (key == null) {
            throw NullPointerException("key or cipherText must not be null.")
        }
        // IV - 16 bytes
        val iv = contentWithIv.copyOfRange(1, 1 + 16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        return cipher.doFinal(contentWithIv, 1 + iv.size, contentWithIv.size - iv.size - 1)
    }


    /**
     * The key and IV strings are turned into bytes with UTF-8. The key must give 16, 24 or 32
     * bytes and the IV 16 bytes, or init throws. Every exception is printed and turned into a null
     * return.
     */
    @JvmStatic
    fun encrypt(secretKey: String, iv: String, data: ByteArray): ByteArray? {
        return try {
            val skeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv.toByteArray()))
            cipher.doFinal(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Produces 32 lowercase hex characters. Text that TextChecks.isEmpty rejects, or a missing MD5
     * provider, gives an empty string.
     */
    @JvmStatic
    fun md5Hex(text: String): String {
        if (TextChecks.isEmpty(text)) {
            return ""
        }
        val digest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
        val bytes = digest.digest(text.toByteArray())
        val sb = StringBuilder()
        for (b in bytes.indices) {
            var str = Integer.toHexString(bytes[b].toInt() and 0xFF)
            // Pads single-digit values so each byte takes two characters, for example 0x0A becomes
            // "0a".
            if (str.length == 1) {
                str = "0$str"
            }
            sb.append(str)
        }
        return sb.toString()
    }

    /**
     * A null list leaves the current data alone. The branches are tried in order, so an adapter
     * that is both a DataAdapter and a BaseQuickAdapter takes only the first branch. Every adapter
     * gets a final notifyDataSetChanged, and then the layout animation is replayed.
     */
    @BindingAdapter("refreshList")
    @JvmStatic
    fun setRecyclerData(recyclerView: RecyclerView, list: List<Any>?) {
        if (list == null) return
        if (recyclerView.adapter is DataAdapter) {
            (recyclerView.adapter as? DataAdapter)?.apply {
                data = list
                notifyDataSetChanged()
            }
        } else if (recyclerView.adapter is ListDataAdapter) {
            (recyclerView.adapter as? ListDataAdapter)?.apply {
                data = list
                notifyDataSetChanged()
            }
        } else if (recyclerView.adapter is BaseQuickAdapter<*, *>) {
            (recyclerView.adapter as? BaseQuickAdapter<Any, BaseViewHolder>?)?.setNewData(list)
            (recyclerView.adapter as? BaseQuickAdapter<Any, BaseViewHolder>)?.expandAll()
        }
        (recyclerView.adapter)?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * When either argument is null nothing is set, so a null binding value never clears an adapter
     * already attached.
     */
    @BindingAdapter("adapter")
    @JvmStatic
    fun setAdapter(
        view: RecyclerView?,
        adapter: RecyclerView.Adapter<*>?
    ) {
        if (view == null || adapter == null) return
        view.adapter = adapter
    }

    @BindingAdapter("format", "count")
    @JvmStatic
    fun setFormattedCount(
        textView: TextView,
        format: String,
        count: Int
    ) {
        // A count of 0 keeps whatever text is already shown. Otherwise, for example, format "%d
        // items" with 3 gives "3 items", using the default locale.
        if (count == 0) {
            return
        }
        textView.text = String.format(format, count)
    }

    @BindingAdapter("decoration")
    @JvmStatic
    fun setDecoration(recyclerView: RecyclerView?) {
        // Removes from the last index down so the remaining indices stay valid. Then exactly one
        // divider is added, so rebinding never stacks dividers.
        if (recyclerView != null && recyclerView.itemDecorationCount > 0) {
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                recyclerView.removeItemDecorationAt(i)
            }
        }
        if (recyclerView != null) {
            recyclerView.addItemDecoration(ItemDividerDecoration(recyclerView.context))
        }
    }

    /**
     * The order of entries fixes each attribute's index within this array.
     */
    @JvmField
    val wheelViewAttrs = intArrayOf(
        R.attr.wheelview_dividerColor,
        R.attr.wheelview_dividerWidth,
        R.attr.wheelview_gravity,
        R.attr.wheelview_lineSpacingMultiplier,
        R.attr.wheelview_textColorCenter,
        R.attr.wheelview_textColorOut,
        R.attr.wheelview_textSize
    )


}
