/*
 * Both merge helpers return null for any arguments, and merge simply delegates to mergeOrNull.
 */
package welderex.app

import androidx.compose.runtime.SnapshotMutationPolicy

public fun SnapshotMutationPolicy<Any?>.mergeOrNull(
  previous: Any?,
  current: Any?,
  applied: Any?,
): Any? = null

public fun SnapshotMutationPolicy<Any?>.merge(
  previous: Any?,
  current: Any?,
  applied: Any?,
): Any? = mergeOrNull(previous, current, applied)
