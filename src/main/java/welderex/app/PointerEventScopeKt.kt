/*
 * Adds helpers on AwaitPointerEventScope: unit and size conversions that only pass the scope and
 * value to DensityDefaults or FontScalingDefaults, a zero size, a default-pass event wait, and
 * block runners. The runners chain from bridge to plain to Alt. The Alt versions drop the Long and
 * call the block at once, so no runner applies its value.
 */
package welderex.app

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.DpRect

/**
 * The scope is ignored and the result is always Size.Zero.
 */
fun zeroSizeOf(scope: AwaitPointerEventScope): Size {
    return Size.Zero
}

inline val AwaitPointerEventScope.zeroSize: Size get() = zeroSizeOf(this)

/**
 * Forwards to runWithinScopeAlt, so block runs once in this scope and its result or exception
 * comes straight back.
 */
suspend fun <T> AwaitPointerEventScope.runWithinScope(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runWithinScopeAlt(value, block)

suspend fun <T> AwaitPointerEventScope.runInScope(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runInScopeAlt(value, block)

/**
 * Every converter below adds no logic of its own; its result, rounding and errors are those of the
 * helper it calls.
 */
fun toRoundedPx(scope: AwaitPointerEventScope, value: Long): Int {
    return DensityDefaults.roundTextUnitToPx(scope, value)
}

fun toRoundedPxAlt(scope: AwaitPointerEventScope, value: Float): Int {
    return DensityDefaults.roundDpToPx(scope, value)
}

fun textUnitToDp(scope: AwaitPointerEventScope, value: Long): Float {
    return FontScalingDefaults.textUnitToDp(scope, value)
}

fun floatToDp(scope: AwaitPointerEventScope, value: Float): Float {
    return DensityDefaults.floatToDp(scope, value)
}

fun intToDp(scope: AwaitPointerEventScope, value: Int): Float {
    return DensityDefaults.intToDp(scope, value)
}

/**
 * Sizes travel here as raw Long values, not as Size or DpSize objects.
 */
fun toDpSize(scope: AwaitPointerEventScope, value: Long): Long {
    return DensityDefaults.sizeToDpSize(scope, value)
}

fun textUnitToPx(scope: AwaitPointerEventScope, value: Long): Float {
    return DensityDefaults.textUnitToPx(scope, value)
}

fun dpToPx(scope: AwaitPointerEventScope, value: Float): Float {
    return DensityDefaults.dpToPx(scope, value)
}

fun toRect(scope: AwaitPointerEventScope, rect: DpRect): Rect {
    return DensityDefaults.dpRectToRect(scope, rect)
}

fun toPxSize(scope: AwaitPointerEventScope, value: Long): Long {
    return DensityDefaults.dpSizeToSize(scope, value)
}

fun dpToSp(scope: AwaitPointerEventScope, value: Float): Long {
    return FontScalingDefaults.dpToSp(scope, value)
}

fun floatToSp(scope: AwaitPointerEventScope, value: Float): Long {
    return DensityDefaults.floatToSp(scope, value)
}

fun intToSp(scope: AwaitPointerEventScope, value: Int): Long {
    return DensityDefaults.intToSp(scope, value)
}

/**
 * Adds one more hop in front of runWithinScope; the end result is the same direct call of block.
 */
suspend fun <T> AwaitPointerEventScope.runWithinScopeBridge(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runWithinScope(value, block)

suspend fun <T> AwaitPointerEventScope.runInScopeBridge(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = runInScope(value, block)

/**
 * Defaults to the Main pass; pass another PointerEventPass to observe events earlier or later in
 * dispatch.
 */
suspend fun AwaitPointerEventScope.awaitEvent(
    pass: PointerEventPass = PointerEventPass.Main
): PointerEvent {
    return awaitPointerEvent(pass)
}

// Runs the block directly; the time value is not applied.
suspend fun <T> AwaitPointerEventScope.runWithinScopeAlt(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = block()

// Runs the block directly; the time value is not applied.
suspend fun <T> AwaitPointerEventScope.runInScopeAlt(
    value: Long,
    block: suspend AwaitPointerEventScope.() -> T
): T = block()
