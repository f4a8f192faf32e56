// Stand-in for com.welderex.ciku.BaseDaoLocalDict, the maker's native HDDict dictionary engine
// (JNI), which can't be had. Without the engine no HDDict file loads and searches find nothing.
package com.welderex.ciku

object BaseDaoLocalDict {
    /** Loads the HDDict file at [path]; a negative code means it was not loaded. */
    fun loadHddict(path: String): Int = -1

    fun freeHddict() {
    }

    /** The entry page of [query] in the loaded HDDict; none is loaded here. */
    fun hddictSearchHtml(query: String): ByteArray? = null

    /** The engine's search key for [query]; without the engine the query is taken as it is. */
    fun getNormalizeKey(query: String): String? = query
}
