package welderex.app

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Maps a StateFlow of sizes to IntSizeValue. Sizes that map to nothing are dropped, and collecting
 * never completes by itself.
 */
internal class SizeFlow(flow : MutableStateFlow<Size>) : Flow<IntSizeValue> {
  private val source : Flow<Size> = flow
  override suspend fun collect(collector : FlowCollector<IntSizeValue>) { source.collect(SizeFlowCollector<Size>(collector)) }
}
