/*
 * Property delegate that keeps the value in a nullable field and throws IllegalStateException
 * naming the property when read before assignment.
 */
package welderex.app

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullProperty<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    /**
     * If T is nullable, assigning null makes the next read throw as well.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) { this.value = value }
}
