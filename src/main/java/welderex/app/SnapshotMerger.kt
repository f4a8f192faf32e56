/*
 * Snapshot merge hooks that decline every conflict: mergeRecords always returns null, and
 * mergeRecordsAlias just delegates to it.
 */
package welderex.app

import androidx.compose.runtime.snapshots.StateObject
import androidx.compose.runtime.snapshots.StateRecord

object SnapshotMerger {

    /**
     * Returning null tells the Compose snapshot system the records cannot be merged, so a
     * conflicting apply fails.
     */
    fun mergeRecords(
        state: StateObject,
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord,
    ): StateRecord? = null

    fun mergeRecordsAlias(
        state: StateObject,
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord,
    ): StateRecord? = mergeRecords(
        state = state,
        previous = previous,
        current = current,
        applied = applied,
    )

}
