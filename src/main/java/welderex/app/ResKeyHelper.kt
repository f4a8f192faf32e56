package welderex.app

/** Whether a content source is unset (null or empty), so the shared text falls back to the title. */
object ResKeyHelper {
    fun matches(source: String?): Boolean = source.isNullOrEmpty()
}
