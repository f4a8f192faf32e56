package com.welderex.log.api

import android.util.Log
import java.security.MessageDigest

/**
 * The app's log: tagged calls and the short untagged channels (n, e, w, u, d, i) go to
 * android.util.Log. `enableDebug` switches the debug-level output and each channel.
 */
object WelderexLogApi {
    private const val TAG = "Welderex"

    private var debugEnabled = true
    private var channels = BooleanArray(6) { true }

    fun enableDebug(debug: Boolean, d: Boolean, i: Boolean, n: Boolean, u: Boolean, e: Boolean, f: Boolean) {
        debugEnabled = debug
        channels = booleanArrayOf(d, i, n, u, e, f)
    }

    fun exception(tag: String?, t: Throwable) {
        Log.e(tag ?: TAG, t.message ?: t.javaClass.name, t)
    }

    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: TAG, msg.orEmpty())
    }

    fun info(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg.orEmpty())
    }

    fun debug(tag: String?, msg: String?) {
        if (debugEnabled) Log.d(tag ?: TAG, msg.orEmpty())
    }

    fun v(tag: String?, message: String?) {
        if (debugEnabled) Log.v(tag ?: TAG, message.orEmpty())
    }

    fun d(tag: String?, msg: String?) = debug(tag, msg)

    fun i(tag: String?, msg: String?) = info(tag, msg)

    fun dLog(msg: String?) {
        if (debugEnabled && channels[0]) Log.d("$TAG-d", msg.orEmpty())
    }

    fun iLog(msg: String?) {
        if (channels[1]) Log.i("$TAG-i", msg.orEmpty())
    }

    fun nLog(msg: String?) {
        if (channels[2]) Log.i("$TAG-n", msg.orEmpty())
    }

    fun uLog(msg: String?) {
        if (channels[3]) Log.i("$TAG-u", msg.orEmpty())
    }

    fun eLog(msg: String?) {
        if (channels[4]) Log.e("$TAG-e", msg.orEmpty())
    }

    fun wLog(msg: String?) {
        if (channels[5]) Log.w("$TAG-w", msg.orEmpty())
    }

    /** A key derived from [key] and [text]: the SHA-256 of both, in hex (so it never holds a quote). */
    fun encrypt(key: String, text: String): String =
        MessageDigest.getInstance("SHA-256").digest((key + text).toByteArray())
            .joinToString("") { "%02x".format(it) }
}
