package welderex.app

/**
 * Builds file paths and names by joining their parts.
 */
object Mp3UrlBuilder {
    /** [dir] followed by [name]; a missing part counts as empty. */
    fun build(dir: String?, name: String?): String = dir.orEmpty() + name.orEmpty()
}
