/*
 * Wraps a file system so that opening a sink first creates any missing parent directories.
 */
package welderex.app

import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.Sink

class ParentCreatingFileSystem(delegate: FileSystem) : ForwardingFileSystem(delegate) {
    override fun sink(file: Path, mustCreate: Boolean): Sink {
        // Create any missing parent directories, outermost first.
        file.parent?.let { dir ->
            val directories = mutableListOf<Path>()

            var current: Path? = dir

            // Prepends each missing ancestor while walking up, so for parent a/b/c with only a
            // existing, a/b is created before a/b/c.
            while (current != null && !exists(current)) {
                directories.add(0, current)
                current = current.parent
            }

            directories.forEach { delegate.createDirectory(it) }
        }

        return delegate.sink(file, mustCreate)
    }
}
