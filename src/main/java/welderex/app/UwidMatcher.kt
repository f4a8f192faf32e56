package welderex.app

/**
 * Checks a uwid (a dictionary entry id as stored in the favourites, familiar and sync tables)
 * before it is listed or applied.
 */
object UwidMatcher {
    /**
     * True when uwid is a usable id and, for a non-empty gtype, belongs to that app type: the id is
     * taken to start with the type's number (e.g. gtype "8205" accepts "8205..."). An empty gtype
     * accepts any usable id. Usable means not blank and free of whitespace and of '|', the
     * separator of the "time|level" sync records keyed by uwid.
     */
    fun matches(uwid: String?, gtype: String?): Boolean {
        if (uwid.isNullOrBlank()) return false
        if (uwid.any { it.isWhitespace() || it == '|' }) return false
        if (gtype.isNullOrEmpty()) return true
        return uwid.startsWith(gtype)
    }
}
