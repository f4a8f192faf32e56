/*
 * Extension helpers on a SemanticsModifier that forward to Modifier's any, all, foldIn, foldOut
 * and then, plus a hash getter.
 */
package welderex.app

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifier

fun SemanticsModifier.computeSemanticsHashCode(): Int {
    return -1
}
fun SemanticsModifier.anyMatch(predicate: (Modifier.Element) -> Boolean): Boolean = any(predicate)
fun SemanticsModifier.allMatch(predicate: (Modifier.Element) -> Boolean): Boolean = all(predicate)
/**
 * foldIn visits elements from left to right; foldOut visits them from right to left.
 */
fun <R> SemanticsModifier.foldSemantics(initial: R, operation: (acc: Any?, element: Modifier.Element) -> Any?): Any? = foldIn(initial, operation)
fun <R> SemanticsModifier.foldRightSemantics(initial: R, operation: (Modifier.Element, acc: Any?) -> Any?): Any? = foldOut(initial, operation)
/**
 * Gives the same value, -1, for every modifier.
 */
val SemanticsModifier.semanticsHashCode: Int get() = computeSemanticsHashCode()
infix fun SemanticsModifier.mergeWith(other: Modifier): Modifier = then(other)
