package welderex.app

import com.welderex.framework.api.WelderexAppLexiconApi

/**
 * Searches one installed lexicon ([dict]): its entries are named by key, and a headword's entry
 * holds the words filed under it, tab-separated (in the ".dict" lexicon: its uwids).
 */
class LexiconEngine(private val dict: LocalDict) {
    /** The lexicon's id: its name, by which the installed lexicon is found again. */
    val dictId: String get() = dict.name

    val lexiconPath: String get() = dict.path

    /** Whether the lexicon is installed and open. */
    val lexiconLoadStatus: Boolean get() = WelderexAppLexiconApi.getADict(dictId) === dict

    /** The keys of lexicon [dictId] that start with [key], tab-separated as UTF-8; null when none. */
    fun searchByKeyForPrefix(dictId: String, key: String): ByteArray? {
        val keys = WelderexAppLexiconApi.getADict(dictId)?.keysStartingWith(key)
        return if (keys.isNullOrEmpty()) null else keys.joinToString("\t").toByteArray(Charsets.UTF_8)
    }

    /** What the lexicon files under [key], or null when it has no such key. */
    fun lookup(key: String): String? = dict.readText(key)

    /** The stroke picture (SVG) filed under [key] in the ".svg" lexicon. */
    fun readSvg(key: String): String? = dict.readText(key)

    /** The bytes of file [entry] of the lexicon (the ".ui_resources" pages). */
    fun readFile(entry: String?): ByteArray? = dict.readFile(entry)

    companion object {
        @JvmStatic
        fun getTag(): String = "LexiconEngine"
    }
}
