/*
 * Turns each Compose Size from upstream into a coil Size and passes it on, silently dropping sizes
 * that have no usable mapping.
 */
package welderex.app

import androidx.compose.ui.geometry.Size
import coil.size.Dimension
import kotlinx.coroutines.flow.FlowCollector

internal class SizeFlowCollector<T>(private val collector : FlowCollector<coil.size.Size>) : FlowCollector<T> {
  override suspend fun emit(value : T) {
    val delegate = value as Size

    val sizeValue =
      when {
        // Unspecified becomes ORIGINAL, meaning the image's own size.
        delegate == Size.Unspecified -> coil.size.Size.ORIGINAL
        // Both sides must be at least 0.5, so NaN or 120×0.3 emit nothing, while an infinite side
        // becomes Undefined.
        delegate.width >= 0.5f && delegate.height >= 0.5f -> {
          // Non-finite sides stay undefined instead of being rounded
          val width : Dimension =
            if (delegate.width.isFinite()) Dimension(CommonUtils.roundFloatToInt(delegate.width)) else Dimension.Undefined
          val height : Dimension =
            if (delegate.height.isFinite()) Dimension(CommonUtils.roundFloatToInt(delegate.height)) else Dimension.Undefined
          coil.size.Size(width, height)
        }
        else -> null
      }
    if (sizeValue != null) {
      collector.emit(sizeValue)
    }
  }
}
