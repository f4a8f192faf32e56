/*
 * Holds one shared Any instance, the same for every user of LOCK.
 */
package welderex.app

internal object LockHolder {
    @JvmField
    val LOCK = Any()
}
