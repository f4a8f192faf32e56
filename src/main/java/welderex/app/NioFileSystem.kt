/*
 * Performs file system operations with java.nio.file: an atomic move that replaces the target, and
 * a metadata lookup that reads a path's own attributes without following links. NIO errors are
 * turned into the IOException types that base class callers expect, and a path that cannot be read
 * yields null metadata.
 */
package welderex.app

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
class NioFileSystem : BaseFileSystem() {

  override fun atomicMove(source: DiskCacheDefaults, target: DiskCacheDefaults) {
    try {
      Files.move(
        source.toNioPath(),
        target.toNioPath(),
        StandardCopyOption.ATOMIC_MOVE,
        StandardCopyOption.REPLACE_EXISTING,
      )
    } catch (e: NoSuchFileException) {
      // Rethrown as FileNotFoundException, so callers handle a missing file the same way as with
      // java.io.
      throw FileNotFoundException(e.message)
    } catch (e: UnsupportedOperationException) {
      // Thrown when the file system cannot move atomically; no non-atomic copy is tried instead.
      throw IOException("atomic move not supported")
    }
  }

  override fun metadataOrNull(path: DiskCacheDefaults): safe_FileMetadata? {
    val nioPath =
      path.toNioPath()

    val basicMetadata =
      try {
        Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
      } catch (e: FileSystemException) {
        return null
      }

    var safeSymlink: DiskCacheDefaults? = null

    // The link target is taken as stored, possibly relative, and is not resolved against the
    // link's directory.
    val symlinkTarget =
      if (basicMetadata.isSymbolicLink) {
        Files.readSymbolicLink(nioPath)
      } else {
        null
      }

    if (symlinkTarget != null) {
      safeSymlink = DiskCacheDefaults.DiskCacheBuilder.get(symlinkTarget.toString(), false)
    }

    return safe_FileMetadata(
      isRegularFile = basicMetadata.isRegularFile,
      isDirectory = basicMetadata.isDirectory,
      symlinkTarget = safeSymlink,
      size = basicMetadata.size(),
      createdAtMillis = basicMetadata.creationTime()?.toMillisOrNull(),
      lastModifiedAtMillis = basicMetadata.lastModifiedTime()?.toMillisOrNull(),
      lastAccessedAtMillis = basicMetadata.lastAccessTime()?.toMillisOrNull(),
    )
  }

  override fun toString() = "NioSystemFileSystem"

  companion object {

    /**
     * A time of zero milliseconds becomes null; for example, a creation time reported as 0 gives
     * createdAtMillis null.
     */
    fun FileTime.toMillisOrNull() = toMillis().takeIf { it != 0L }
  }
}
