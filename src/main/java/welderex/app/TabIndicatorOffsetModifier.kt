/*
 * Builds a tab indicator modifier from one TabPosition. The indicator's width and left edge are
 * each animated over 250 ms with FastOutSlowInEasing. The indicator is then pinned to the bottom
 * start of the full width and shifted right by the animated left edge.
 */
package welderex.app

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TabIndicatorOffsetModifier(val indicatorOffsets: TabPosition) {

  // Animates the indicator's offset and width towards the current tab.
  @Composable
  operator fun invoke(modifier: Modifier): Modifier {
    // indicatorEnd holds the animated width, not a right edge; a new TabPosition animates from the
    // last value shown.
    val indicatorEnd = animateDpAsState(
      indicatorOffsets.width,
      tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    val indicatorPosition = animateDpAsState(
      indicatorOffsets.left,
      tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // wrapContentSize comes before offset and width, so the indicator starts at the bottom-left
    // and offset x alone places it; for example, left 96.dp with width 48.dp spans 96 to 144 dp.
    return modifier
      .fillMaxWidth()
      .wrapContentSize(Alignment.BottomStart)
      .offset(x = indicatorPosition.value, y = 0.dp)
      .width(indicatorEnd.value)
  }
}
