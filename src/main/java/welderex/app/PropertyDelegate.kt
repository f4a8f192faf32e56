/*
 * Read-only delegate contract extended with a setter of the same shape, so implementations supply
 * both reads and writes.
 */
package welderex.app

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface PropertyDelegate<T, V> : ReadOnlyProperty<T, V> {

    override fun getValue(thisRef: T, property: KProperty<*>): V

    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
