/*
 * A zero-argument function that returns the held array wrapped by ArrayWrappers.wrap, building the
 * wrapper again on every call.
 */
package welderex.app

import kotlin.jvm.internal.Lambda

class ElementsFunction(@JvmField val elements: Array<Any?>) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return ArrayWrappers.wrap(elements)
    }
}
