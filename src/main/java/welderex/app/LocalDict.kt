package welderex.app

import java.io.File
import java.util.zip.ZipFile

/**
 * One installed lexicon ([name], the file at [path]): a zip archive whose entries are named by
 * their key (an uwid, a search key, or a file name such as "index.json") and hold its content.
 * The archive stays open until [release].
 */
class LocalDict(val name: String, val path: String) {
    private var archive: ZipFile? = ZipFile(File(path))

    /** The content of [entry], or null when the lexicon has no such entry or is released. */
    fun readFile(entry: String?): ByteArray? {
        if (entry.isNullOrEmpty()) return null
        synchronized(lock) {
            val zip = archive ?: return null
            val zipEntry = zip.getEntry(entry) ?: return null
            return zip.getInputStream(zipEntry).use { it.readBytes() }
        }
    }

    /** The names of the entries that start with [prefix], in the archive's order. */
    fun keysStartingWith(prefix: String): List<String> {
        synchronized(lock) {
            val zip = archive ?: return emptyList()
            return zip.entries().asSequence().map { it.name }.filter { it.startsWith(prefix) }.toList()
        }
    }

    /** The content of [entry] as UTF-8 text, or null when it is missing. */
    fun readText(entry: String?): String? = readFile(entry)?.toString(Charsets.UTF_8)

    /** Closes the archive; later reads find nothing. */
    fun release() {
        synchronized(lock) {
            archive?.close()
            archive = null
        }
    }

    companion object {
        /** Serializes reads of the lexicons and of the HDDict engine. */
        @JvmField
        val lock = Any()

        fun tag(): String = "LocalDict"
    }
}
