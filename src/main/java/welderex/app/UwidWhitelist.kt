package welderex.app

/**
 * Entries open without membership or free-use count (e.g. word discriminations offered free for a
 * while): the stored setting "free_uwid_whitelist", uwids separated by commas.
 */
object UwidWhitelist {
    val uwids: List<String>
        get() {
            val stored: String by PreferenceDelegate("free_uwid_whitelist", "")
            return stored.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        }
}
