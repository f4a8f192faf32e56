/*
 * Extension functions that treat a single Compose Modifier.Element like a one-element chain. Both
 * test functions apply the predicate to the element itself. foldLeft calls the operation with the
 * initial value first, and foldRight calls it with the element first. The Of variants only
 * delegate to these, and chainModifier appends another modifier with then.
 */
package welderex.app

import androidx.compose.ui.Modifier

fun Modifier.Element.testElement(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)

fun Modifier.Element.testElementAlt(predicate: (Modifier.Element) -> Boolean): Boolean = predicate(this)

fun Modifier.Element.foldLeft(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = operation(initial, this)

fun Modifier.Element.foldRight(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = operation(this, initial)

fun Modifier.Element.testElementOf(predicate: (Modifier.Element) -> Boolean): Boolean = testElement(predicate)

fun Modifier.Element.testElementAltOf(predicate: (Modifier.Element) -> Boolean): Boolean = testElementAlt(predicate)

fun Modifier.Element.foldLeftOf(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = foldLeft(initial, operation)

fun Modifier.Element.foldRightOf(initial: Any?, operation: (Any?, Any?) -> Any?): Any? = foldRight(initial, operation)

fun Modifier.Element.chainModifier(modifier: Modifier): Modifier = then(modifier)
