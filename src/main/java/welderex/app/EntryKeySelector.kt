/*
 * Maps an archive entry to the key ArchiveHelper derives from its header.
 */
package welderex.app

@JvmField
val EntryKeySelector = { entry: ArchiveEntry ->
    ArchiveHelper.Companion.keyFor(entry.header)
}
