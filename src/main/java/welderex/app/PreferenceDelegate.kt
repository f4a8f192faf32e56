/*
 * Stores typed values in one app-private SharedPreferences file, either as a property delegate
 * bound to a key and default or through the companion's putPreference. Reads pick the getter from
 * the default's runtime type and writes pick the putter from the written value's type, so a key
 * must be read with a default of the same type it was stored with. Every read and write is logged
 * with its key and value, and writes are committed with apply rather than commit.
 */
package welderex.app

import android.content.Context
import android.content.SharedPreferences
import cn.telleto.android.digitize.app.BaseApplication
import com.welderex.log.api.WelderexLogApi
import kotlin.reflect.KProperty

/**
 * 说明：操作SharedPreferences的简单委托类
 */

class PreferenceDelegate<T>(private val key: String, private val defaultValue: T) {

    /**
     * The type comes from defaultValue, not from what is stored. A null or unsupported default
     * throws IllegalArgumentException. A null String or Set result becomes empty. The value is
     * cast to T, the type of defaultValue.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val mPreferences = sharedPreference
        // For example, PreferenceDelegate("0063", "") takes the String branch, and a missing key
        // yields the default "".
        return when (defaultValue) {
            is Long -> mPreferences.getLong(key, defaultValue)
            is String -> mPreferences.getString(key, defaultValue) ?: ""
            is Int -> mPreferences.getInt(key, defaultValue)
            is Boolean -> mPreferences.getBoolean(key, defaultValue)
            is Float -> mPreferences.getFloat(key, defaultValue)
            is Set<*> -> mPreferences.getStringSet(key, defaultValue as Set<String>) ?: setOf<String>()
            else -> throw IllegalArgumentException("SharedPreferences can't be get this type")
        }.also {
            WelderexLogApi.info(TAG, "getSharedPreferences(key=$key, value=$it)")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, any: Any?) {
        val mPreferences = sharedPreference
        val editor = mPreferences.edit()
        // A null or unsupported value throws before apply runs, so nothing is written for it.
        when (any) {
            is Long -> editor.putLong(key, any)
            is String -> editor.putString(key, any)
            is Int -> editor.putInt(key, any)
            is Boolean -> editor.putBoolean(key, any)
            is Float -> editor.putFloat(key, any)
            is Set<*> -> editor.putStringSet(key, any as Set<String>)
            else -> throw IllegalArgumentException("SharedPreferences can't be save this type")
        }.apply()
        WelderexLogApi.info(TAG, "putSharedPreferences(key=$key, value=$any)")
    }


    /**
     * Shared by every delegate instance, so all keys live in the same file.
     */
    companion object Prefs {
        private val TAG by lazy { PreferenceDelegate::class.java.simpleName }


        /**
         * The file opens lazily on first use, so BaseApplication.instance must already be
         * available by then.
         */
        val sharedPreference: SharedPreferences by lazy {
            BaseApplication.instance.applicationContext.getSharedPreferences("sw_gjgdhycd", Context.MODE_PRIVATE)
        }

        /**
         * 存储到SharedPreferences
         */
        fun putPreference(key: String, value: Any) {
            // Same type dispatch as setValue but callable without a delegate; value cannot be null
            // here, so only an unsupported type throws.
            val editor = sharedPreference.edit()
            when (value) {
                is Int -> editor.putInt(key, value)
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
                else -> throw IllegalArgumentException("SharedPreferences can't be save this type")
            }.apply()
            WelderexLogApi.info(TAG, "putSharedPreferences(key=$key, value=$value)")
        }
    }
}
