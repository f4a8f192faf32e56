// Stands in for the maker's native key holder (com.welderex.framework.repo.config.AppNativeApi),
// whose values live in a JNI library that the tree does not hold. It has no keys: each answer is
// empty, so the outside SDKs get no key and the database key is made from the device's own token.
package com.welderex.framework.repo.config

/**
 * Keys of the app kept in native code; none is present here.
 */
object AppNativeApi {

    /**
     * The key of an outside sign-in SDK for the app type atypeId: none.
     */
    fun a(atypeId: Int): String = ""

    /**
     * The key mixed into the database key: none.
     */
    fun c(): String = ""
}
