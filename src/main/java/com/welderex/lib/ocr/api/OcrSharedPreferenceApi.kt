/*
 * Reads and writes one key of a shared preferences file through Kotlin's delegate operators. A
 * read picks the typed getter from the runtime class of the default, and a write picks the typed
 * putter from the runtime class of the new value. Every instance shares one lazily opened
 * preferences object.
 */
package com.welderex.lib.ocr.api

import android.content.Context
import android.content.SharedPreferences
import com.welderex.framework.base.AppBaseApplication
import kotlin.reflect.KProperty

/**
 * A setting of the OCR module kept in its own preferences file, read and written as a delegated
 * property; its type is that of [defaultValue] (Boolean, Int, Long, Float or String).
 */
class OcrSharedPreferenceApi<T>(private val key: String, private val defaultValue: T) {

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The unchecked cast holds because each branch returns the default's own type. A key
        // stored under another type makes the typed getter throw.
        return when (defaultValue) {
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            is String -> preferences.getString(key, defaultValue) ?: defaultValue
            else -> throw IllegalArgumentException("unsupported preference type of $key")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("unsupported preference type of $key")
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    companion object {
        private val preferences: SharedPreferences by lazy {
            AppBaseApplication.application.getSharedPreferences("welderex_lib_ocr", Context.MODE_PRIVATE)
        }
    }
}
