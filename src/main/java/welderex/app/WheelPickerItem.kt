/*
 * Draws one wheel-picker row that tilts and fades according to its offset from
 * wheelPickerState.offsetOf. Each row takes an itemDisplaySize-th share of the itemSize height.
 */
package welderex.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import kotlin.math.abs

/**
 * 条目项
 *
 * @param index 索引
 * @param lazyListState 这个参数传入列表的 state
 * @param wheelPickerState 这个参数传入滚轮选择器的 state
 * @param itemDisplaySize 需要展示多少条目项
 * @param itemSize 整个选择器的尺寸
 * @param content 条目项内容
 * */
@Composable
internal fun LazyItemScope.WheelPickerItem(
    index: Int,
    lazyListState: LazyListState,
    wheelPickerState: WheelPickerState,
    itemDisplaySize: Int,
    itemSize: DpSize,
    content: @Composable LazyItemScope.(index: Int) -> Unit,
) {
    val offset = wheelPickerState.offsetOf(index)

    val layoutInfo by remember {
        derivedStateOf {
            lazyListState.layoutInfo
        }
    }
    val viewportHeight = layoutInfo.viewportSize.height.toFloat()

    // One slot is viewportHeight / itemDisplaySize, and each slot of offset tilts the row by -20
    // degrees. With a 500 px viewport and 5 items, a slot is 100, so an offset of 50 gives -10.
    var rotation = (offset.toFloat() / (viewportHeight.toFloat() / itemDisplaySize.toFloat())) * -20f

    // A zero viewport with zero offset gives 0/0. The resulting NaN is replaced with no tilt.
    if (rotation.isNaN()) {
        rotation = 0f
    }
    val mOffset = abs(wheelPickerState.offsetOf(index))
    val newViewportHeight =
        viewportHeight / itemDisplaySize.toFloat()
    // Within one slot, alpha drops linearly from 1.2 at offset 0 to 0.2 at a full slot; with a
    // slot of 100, an offset of 50 gives 0.7. Rows farther out stay at 0.2.
    val newAlpha = if (mOffset in 0..newViewportHeight.toInt()) {
        (1.2f - (mOffset.toFloat() / newViewportHeight))
    } else {
        0.2f
    }

    val modifier = Modifier
        .height(itemSize.height / itemDisplaySize.toFloat()) // 高度除以显示的条目数量
        .width(itemSize.width)
    Box(
        modifier = modifier
            .alpha(newAlpha)
            .graphicsLayer {
                this.rotationX = rotation
            },
        contentAlignment = Alignment.Center
    ) {
        content(index)
    }
}
