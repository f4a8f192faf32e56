/*
 * Maps part-of-speech tag codes to readable English names through one shared instance.
 */
package welderex.app

/** Names of the part-of-speech tags of the word segmentation (Tencent NLP tag set). */
class PosTagHelper private constructor() {

    /**
     * The lookup key is lowercased, so "NR" gives "person name". An unknown tag such as "xx" comes
     * back unchanged, and a null or empty tag gives null.
     */
    fun getPosString(tag: String?): String? = if (tag.isNullOrEmpty()) null else NAMES[tag.lowercase()] ?: tag

    companion object {
        private val NAMES = mapOf(
            "n" to "noun", "nr" to "person name", "ns" to "place name", "nt" to "organization", "nz" to "proper noun",
            "v" to "verb", "vd" to "adverbial verb", "vn" to "verbal noun", "a" to "adjective", "ad" to "adverbial adjective",
            "an" to "nominal adjective", "d" to "adverb", "m" to "numeral", "q" to "measure word", "r" to "pronoun",
            "p" to "preposition", "c" to "conjunction", "u" to "particle", "e" to "interjection", "y" to "modal particle",
            "o" to "onomatopoeia", "t" to "time word", "f" to "locative", "s" to "place word", "w" to "punctuation"
        )
        private val helper by lazy { PosTagHelper() }

        @JvmStatic
        fun getInstance(): PosTagHelper = helper
    }
}
