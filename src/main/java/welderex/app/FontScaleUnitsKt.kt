/*
 * Converts between sp text units and scaled values using the receiver's fontScale; the convert
 * functions only delegate.
 */
package welderex.app

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.FontScalingLinear
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

@Stable
public fun FontScalingLinear.spToPx(sp: TextUnit): Dp {
  // Only Sp is accepted, and other types throw IllegalStateException; fontScale 1.5 with 10.sp
  // gives Dp(15).
  if (sp.type == TextUnitType.Sp) {
    return Dp(fontScale * sp.value)
  } else {
    error("Only Sp can convert to Px")
  }
}

@Stable
public fun FontScalingLinear.pxToSp(px: Float): TextUnit {
  return (px / fontScale).sp
}

public fun FontScalingLinear.convertSpToPx(sp: TextUnit): Dp = spToPx(sp)

public fun FontScalingLinear.convertPxToSp(px: Float): TextUnit = pxToSp(px)
