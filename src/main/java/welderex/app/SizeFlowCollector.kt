package welderex.app

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.flow.FlowCollector

internal class SizeFlowCollector<T>(private val collector : FlowCollector<IntSizeValue>) : FlowCollector<T> {
  override suspend fun emit(value : T) {
    // Throws ClassCastException for anything that is not a Size.
    val delegate = value as Size

    val sizeValue =
      when {
        delegate == Size.Unspecified -> IntSizeValue.UNSPECIFIED
        // A side below 0.5, or NaN, drops the value. For example, Size(0.3f, 100f) emits nothing.
        // An infinite side passes this check.
        delegate.width >= 0.5f && delegate.height >= 0.5f -> {
          // Non-finite sides stay undefined instead of being rounded
          val width : ms0 =
            if (delegate.width.isFinite()) ms0.a(CommonUtils.roundFloatToInt(delegate.width)) else ms0.b
          val height : ms0 =
            if (delegate.height.isFinite()) ms0.a(CommonUtils.roundFloatToInt(delegate.height)) else ms0.b
          IntSizeValue(width, height)
        }
        else -> null
      }
    if (sizeValue != null) {
      collector.emit(sizeValue)
    }
  }
}
