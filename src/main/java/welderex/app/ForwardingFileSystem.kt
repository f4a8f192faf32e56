/*
 * An okio FileSystem that hands each overridden operation to the wrapped delegate, so a subclass
 * only overrides the calls it needs to change. Most calls pass their arguments straight through.
 * list sorts the delegate's entries, and metadataOrNull rebuilds metadata that carries a symlink
 * target.
 */
package welderex.app

import okio.FileHandle
import okio.FileMetadata
import okio.FileSystem
import okio.Path
import okio.Sink
import okio.Source

abstract class ForwardingFileSystem(
    val delegate: FileSystem,
) : FileSystem() {

    override fun source(file:Path, ): Source {
        return delegate.source(file)
    }

    override fun sink(file:Path, mustCreate:Boolean, ): Sink {
        return delegate.sink(file, mustCreate)
    }

    override fun createDirectory(dir:Path, mustCreate:Boolean, ) {
        delegate.createDirectory(dir, mustCreate)
    }

    override fun atomicMove(source:Path, target:Path, ) {
        delegate.atomicMove(source, target)
    }

    override fun delete(path:Path, mustExist:Boolean, ) {
        delegate.delete(path, mustExist)
    }

    /**
     * Copies the delegate's entries into a new list and sorts it by Path's natural order, so
     * callers get a sorted result whatever order the delegate returns. An empty directory yields
     * an empty list.
     */
    override fun list(dir:Path, ): List<Path> {
        val result = mutableListOf<Path>()

        for (path in delegate.list(dir)) {
            result.add(path)
        }
        result.sort()
        return result
    }


    override fun metadataOrNull(path: Path): FileMetadata? {
        // A path the delegate reports as missing returns null straight away.
        val metadata: FileMetadata = delegate.metadataOrNull(path = path) ?: return null

        val symlinkTarget = metadata.symlinkTarget
        // Metadata without a symlink target is returned as is; otherwise a new FileMetadata is
        // built with the same field values.
        return if (symlinkTarget == null) {
            metadata
        } else {
            FileMetadata(
                isRegularFile = metadata.isRegularFile,
                isDirectory = metadata.isDirectory,
                symlinkTarget = symlinkTarget,
                size = metadata.size,
                createdAtMillis = metadata.createdAtMillis,
                lastModifiedAtMillis = metadata.lastModifiedAtMillis,
                lastAccessedAtMillis = metadata.lastAccessedAtMillis,
                extras = metadata.extras,
            )
        }
    }


    override fun openReadOnly(file:Path, ): FileHandle {
        return delegate.openReadOnly(file)
    }

    /**
     * Renders as the runtime class's simple name followed by the delegate in parentheses, e.g.
     * "MyFs(<delegate text>)".
     */
    override fun toString(): String {
        return "${this::class.simpleName}($delegate)"
    }
}
