/*
 * Converts between JSON strings and Kotlin objects through one lazily built Moshi instance whose
 * KotlinJsonAdapterFactory lets it handle Kotlin classes by reflection. The convenience overloads
 * obtain an adapter from either a reified class or a ParameterizedType and then delegate to the
 * two adapter-taking methods. Those two methods catch exceptions and log them under TAG. Parsing
 * then returns null, and serializing returns an empty string.
 */
package com.welderex.framework.api

import com.welderex.log.api.WelderexLogApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

object WelderexAppJsonApi {
    val TAG: String by lazy {WelderexAppJsonApi::class.java.simpleName}
    val moshi: Moshi by lazy {
        Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
    }

    /**
     * A null string and malformed JSON both produce null, so callers cannot tell them apart.
     */
    fun <T> fromJson(adapter: JsonAdapter<T>, jsonStr: String?): T? {
        jsonStr ?:run {
            return null
        }
        return try {
            adapter.fromJson(jsonStr)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG,e)
            null
        }
    }
    /**
     * An empty indent gives compact output, and a failure returns "" rather than null.
     */
    fun <T> toJson(adapter: JsonAdapter<T>, src: T, indent: String = ""): String {
        return try {
            adapter.indent(indent).toJson(src)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG,e)
            ""
        }
    }

    /**
     * The adapter is built from T's raw class, so type arguments are erased; collections need the
     * ParameterizedType overload. A null src returns null.
     */
    inline fun <reified T> toJson(src: T?, indent:String="")=src?.run {
        val adapter = moshi.adapter<T>(T::class.java)
        toJson(adapter, src, indent)
    }

    // Null or empty input yields null without touching the adapter.
    inline fun <reified T> fromJson(jsonStr:String?)=if (jsonStr.isNullOrEmpty()) null else jsonStr.run {
        val adapter = moshi.adapter<T>(T::class.java)
        fromJson(adapter, jsonStr)
    }

    fun <T> toJson(src: T?, parameterizedType: ParameterizedType, indent:String=""):String? {
        src ?: run {
            return null
        }
        val adapter: JsonAdapter<T> = moshi.adapter<T>(parameterizedType)
        return toJson(adapter, src, indent)
    }

    fun <T> fromJson(jsonStr:String?, parameterizedType: ParameterizedType): T? {
        jsonStr ?:run {
            return null
        }
        val adapter: JsonAdapter<T> = moshi.adapter<T>(parameterizedType)
        return fromJson(adapter, jsonStr)
    }

    /**
     * Builds the List<T> type so that Moshi decodes each element as T; for example, ["a","b"] with
     * T=String gives listOf("a","b").
     */
    inline fun <reified T> fromJsonToList(jsonStr:String?): List<T>? = jsonStr?.run { fromJson<List<T>>(this, Types.newParameterizedType(List::class.java, T::class.java)) }

    /**
     * JSON object names become keys of type K, and their values are decoded as V.
     */
    inline fun <reified K, reified V> fromJsonToMap(jsonStr:String?): Map<K,V>? = jsonStr?.run { fromJson<Map<K, V>>(this, Types.newParameterizedType(Map::class.java, K::class.java, V::class.java)) }
}
