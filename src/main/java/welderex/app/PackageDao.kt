package welderex.app

/**
 * One package an index word belongs to: the full index key and the package's part of it.
 */
class PackageDao(val key: String, val name: String)
