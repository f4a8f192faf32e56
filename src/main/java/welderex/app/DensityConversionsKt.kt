/*
 * Density-bound converters between Compose px, dp and sp values. The first group does the
 * arithmetic. Each one-line alias at the end forwards to one of them or to a Compose member, so
 * both names give the same result.
 */
package welderex.app

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.packedToPxInt(value: TextUnit): Int {
    // For sp, Compose scales by font scale and density. For example, 14.sp at density 2 and font
    // scale 1 gives 28.0, which rounds to 28.
    return value.toPx().roundToInt()
}

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.floatToPxInt(value: Dp): Int {
    val px = value.toPx()
    // An infinite Dp maps straight to Int.MAX_VALUE. A finite one is rounded: 10.3.dp at density 2
    // is 20.6 px, which becomes 21.
    return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
}

@Stable
internal fun Density.pxToDp(px: Float): Float {
    // Wrapping in .dp and reading .value returns the same float, so this is plain division: 30 px
    // at density 1.5 gives 20.0.
    return (px / density).dp.value
}

@Stable
internal fun Density.intPxToDp(px: Int): Float {
    return (px / density).dp.value
}

@Stable
internal fun Density.sizeToDpSize(size: Size): DpSize {
    // Unspecified is carried over as DpSize.Unspecified rather than converted component by
    // component.
    return if (size != Size.Unspecified) {
        DpSize(size.width.toDp(), size.height.toDp())
    } else {
        DpSize.Unspecified
    }
}

@Stable
internal fun Density.spToPx(value: TextUnit): Float {
    // Other units, such as em, throw IllegalStateException through error.
    if (value.type != TextUnitType.Sp) {
        error("Only Sp can convert to Px")
    }
    return value.toDp().toPx()
}

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.dpToPx(dp: Float): Float {
    // Multiplies by density only and ignores font scale: 8 at density 2 gives 16.0.
    return density * dp
}

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.dpRectToRect(dpRect: DpRect): Rect {
    return Rect(
        dpRect.left.toPx(),
        dpRect.top.toPx(),
        dpRect.right.toPx(),
        dpRect.bottom.toPx()
    )
}

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.dpSizeToSize(dpSize: DpSize): Size {
    return if (dpSize != DpSize.Unspecified) {
        Size(dpSize.width.toPx(), dpSize.height.toPx())
    } else {
        Size.Unspecified
    }
}

@Stable
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal fun Density.dpToSp(dp: Float): TextUnit {
    // Compose's Float.toDp reads its receiver as pixels, so the argument is divided by density
    // before becoming sp. For example, 30 at density 1.5 and font scale 1 gives 20.sp.
    return dp.toDp().toSp()
}

@Stable
internal fun Density.intDpToSp(dp: Int): TextUnit {
    return dp.toDp().toSp()
}

internal fun Density.textUnitRoundToPx(value: TextUnit) = packedToPxInt(value)

internal fun Density.dpRoundToPx(value: Dp) = floatToPxInt(value)

internal fun Density.textUnitToDp(value: TextUnit) = value.toDp()

internal fun Density.floatPxToDp(px: Float) = pxToDp(px)

internal fun Density.intToDp(px: Int) = intPxToDp(px)

internal fun Density.sizeToDp(size: Size) = sizeToDpSize(size)

internal fun Density.textUnitToPx(value: TextUnit) = spToPx(value)

internal fun Density.dpValueToPx(dp: Float) = dpToPx(dp)

internal fun Density.rectFromDpRect(dpRect: DpRect) = dpRectToRect(dpRect)

internal fun Density.sizeFromDpSize(dpSize: DpSize) = dpSizeToSize(dpSize)

internal fun Density.dpToTextUnit(value: Dp) = value.toSp()

internal fun Density.floatPxToSp(px: Float) = dpToSp(px)

internal fun Density.intPxToSp(px: Int) = intDpToSp(px)
