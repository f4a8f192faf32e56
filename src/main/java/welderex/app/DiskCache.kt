/*
 * Maps string keys to cache entries that have two files, metadata at index 0 and data at index 1,
 * all kept in one CacheStore. get and edit wrap the store's raw handles. A Snapshot can become an
 * Editor, and a committed Editor returns a new Snapshot for the same hashed key.
 */
package welderex.app

import kotlinx.coroutines.CoroutineDispatcher

/** Disk cache whose entries are stored under the SHA-256 hex of their keys. */
class DiskCache(size: Long, defaults: DiskCacheDefaults, source: SourceFileSystem, dispatcher: CoroutineDispatcher) : ImageLoaders {

    override val fileSystem: FileSystem = source
    val cache: CacheStore = CacheStore(source, defaults, dispatcher, size)

    override fun get(key: String): Snapshot? {
        // A missing entry gives null. edit hashes the key the same way, so both calls reach the
        // same stored entry.
        val raw = cache.openSnapshot(Bytes.encode(key).digest("SHA-256").hex()) ?: return null
        return Snapshot(raw)
    }

    override fun edit(key: String): Editor? {
        val raw = cache.openEditor(Bytes.encode(key).digest("SHA-256").hex()) ?: return null
        return Editor(raw)
    }

    class Snapshot(val snapshot: CacheStore.Snapshot) : ImageLoaders.Entry {
        override val metadata: DiskCacheDefaults get() = snapshot.getFile(0)
        override val data: DiskCacheDefaults get() = snapshot.getFile(1)

        /**
         * Closes this read handle and then opens an editor, both under the cache's lock, so no
         * other thread can act on the entry between the two steps. A null from openEditor is
         * passed on.
         */
        override fun edit(): Editor? = synchronized(snapshot.cache) {
            snapshot.close()
            snapshot.cache.openEditor(snapshot.entry.key)
        }?.let { Editor(it) }

        override fun close() {
            snapshot.close()
        }
    }

    class Editor(val editor: CacheStore.Editor) {
        fun metadataSink(): DiskCacheDefaults = editor.newSink(0)
        fun dataSink(): DiskCacheDefaults = editor.newSink(1)

        /**
         * done(true) publishes the written files, and the entry is then reopened for reading under
         * the same lock. The result is null if the store returns no snapshot.
         */
        fun commit(): Snapshot? = synchronized(editor.cache) {
            editor.done(true)
            editor.cache.openSnapshot(editor.entry.key)
        }?.let { Snapshot(it) }

        fun abort() {
            editor.done(false)
        }
    }
}
