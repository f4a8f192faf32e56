package welderex.app

/**
 * Section heads of the favourites list grouped by head letter: a head is one Latin letter A-Z;
 * everything else falls under "其他" (others).
 */
object HeadTextUtils {
    private const val OTHERS = "其他"

    /** True for a single Latin letter, upper or lower case. */
    fun isValidHead(tag: String?): Boolean {
        return tag != null && tag.length == 1 && tag[0].uppercaseChar() in 'A'..'Z'
    }

    /** The head of text: its first letter in upper case, else "其他". */
    fun toHeadText(text: String?): String {
        val first = text?.firstOrNull()?.uppercaseChar() ?: return OTHERS
        return if (first in 'A'..'Z') first.toString() else OTHERS
    }
}
