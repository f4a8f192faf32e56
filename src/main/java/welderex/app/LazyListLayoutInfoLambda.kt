/*
 * Wraps a LazyListState in a lambda that reads the current layoutInfo on every call.
 */
package welderex.app

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

fun LazyListLayoutInfoLambda(listState: LazyListState): () -> LazyListLayoutInfo? = { listState.layoutInfo }
