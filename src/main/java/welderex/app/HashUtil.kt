package welderex.app

/** Text of the lexicon for display. */
object HashUtil {
    private val numericReference = Regex("&#(x[0-9a-fA-F]+|[0-9]+);")

    /**
     * Turns the numeric character references of a lexicon text ("&#x2A6D6;", "&#40960;") into the
     * characters themselves, which the app's font draws (rare characters outside the common set).
     */
    fun nc2Sw(text: String?): String? {
        if (text.isNullOrEmpty()) return text
        return numericReference.replace(text) { match ->
            val ref = match.groupValues[1]
            val code = if (ref.startsWith("x")) ref.substring(1).toIntOrNull(16) else ref.toIntOrNull()
            if (code == null || !Character.isValidCodePoint(code)) match.value else String(Character.toChars(code))
        }
    }
}
