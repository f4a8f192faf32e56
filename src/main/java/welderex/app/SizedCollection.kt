/*
 * Abstract AbstractCollection base whose subclasses must implement add and size.
 */
package welderex.app

import java.util.AbstractCollection

@SinceKotlin("1.1")
abstract class SizedCollection<E> : AbstractCollection<E>() {

    abstract override fun add(element: E): Boolean

    abstract override val size: Int
}
