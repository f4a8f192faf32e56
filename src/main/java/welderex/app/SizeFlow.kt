package welderex.app

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Maps a StateFlow of sizes to coil sizes. Sizes that map to nothing are dropped, and collecting
 * never completes by itself.
 */
internal class SizeFlow(flow : MutableStateFlow<Size>) : Flow<coil.size.Size> {
  private val source : Flow<Size> = flow
  override suspend fun collect(collector : FlowCollector<coil.size.Size>) { source.collect(SizeFlowCollector<Size>(collector)) }
}
