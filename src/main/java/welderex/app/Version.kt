/*
 * Version with major fixed at 1, compared, tested for equality and hashed through one packed int.
 */
package welderex.app

class Version(
    val minor: Int,
    val patch: Int,
) : Comparable<Version> {
    val major: Int = 1

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * The init check keeps each part within 8 bits, so 1.8.22 packs to 65536 + 2048 + 22 = 67606,
     * and the subtraction in compareTo cannot overflow.
     */
    private val packed: Int = (major shl 16) + (minor shl 8) + patch

    override operator fun compareTo(other: Version): Int = packed - other.packed

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? Version ?: return false
        return this.packed == that.packed
    }

    override fun hashCode(): Int = packed

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val LATEST: Version = Version(minor = 8, patch = 22)
    }
}
