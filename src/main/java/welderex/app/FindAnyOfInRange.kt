/*
 * Finds the first index at or after start where any listed string occurs, returning that index and
 * the matched string's length, or null when nothing matches.
 */
package welderex.app

class FindAnyOfInRange(
    private val strings: List<String>,
    private val ignoreCase: Boolean,
) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(seq: CharSequence, start: Int): Pair<Int, Int>? {
        val found: Pair<Int, String>? = if (!ignoreCase && strings.size == 1) {
            val string = strings.single()
            val index = seq.indexOf(string, start)
            if (index >= 0) index to string else null
        } else {
            // Each index from start (a negative start becomes 0) up to the length is tried,
            // strings in list order, so earlier entries win ties: ["ab","abc"] in "xabc" gives (1,
            // 2).
            val indices = start.coerceAtLeast(0)..seq.length
            if (seq is String) {
                // seq is smart-cast here, so String.regionMatches is used
                indices.firstNotNullOfOrNull { index ->
                    strings.firstOrNull { it.regionMatches(0, seq, index, it.length, ignoreCase) }
                        ?.let { index to it }
                }
            } else {
                indices.firstNotNullOfOrNull { index ->
                    strings.firstOrNull { it.regionMatches(0, seq, index, it.length, ignoreCase) }
                        ?.let { index to it }
                }
            }
        }
        return found?.let {
            it.first to it.second.length
        }
    }

}
