/*
 * A mutable property reference, with no receiver or with a given one, whose get and set run
 * through the referenced property's getter and setter.
 */
package welderex.app

import kotlin.SinceKotlin
import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer

open class PropertyGetSetReference : MutablePropertyReference0 {
    /**
     * The container must be a ClassBasedDeclarationContainer to supply jClass; flags are 1 when it is not a KClass, else 0.
     */
    constructor(container: KDeclarationContainer, name: String, signature: String) : super(CallableReference.NO_RECEIVER, (container as ClassBasedDeclarationContainer).jClass, name, signature, if (container !is KClass<*>) 1 else 0)

    @SinceKotlin("1.4")
    constructor(c: Class<*>, name: String, signature: String, flags: Int) : super(CallableReference.NO_RECEIVER, c, name, signature, flags)

    @SinceKotlin("1.4")
    constructor(receiver: Any, c: Class<*>, name: String, signature: String, flags: Int) : super(receiver, c, name, signature, flags)

    override fun get(): Any? {
        // Each get and set goes through reflection, so the name and signature must match a real
        // property of the class.
        return getter.call()
    }

    override fun set(value: Any?) {
        setter.call(value)
    }
}
