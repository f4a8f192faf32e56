/*
 * A one-receiver property reference whose get reads the value by calling its reflected getter with
 * the receiver. Its three constructors pass through to the base class.
 */
package welderex.app

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer

open class PropertyGetterReference : PropertyReference1 {
    @SinceKotlin("1.4")
    constructor(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int)
            : super(receiver, owner, name, signature, flags)

    /**
     * This form has no bound receiver and sets flags to 0 for a KClass and 1 otherwise; the cast
     * throws for a container that is not class-based.
     */
    constructor(container: KDeclarationContainer, name: String, signature: String) : super(
        CallableReference.NO_RECEIVER,
        (container as ClassBasedDeclarationContainer).jClass,
        name,
        signature,
        if (container is KClass<*>) 0 else 1
    )

    @SinceKotlin("1.4")
    constructor(owner: Class<*>, name: String, signature: String, flags: Int) : super(
        CallableReference.NO_RECEIVER,
        owner,
        name,
        signature,
        flags
    )

    override fun get(receiver: Any?): Any? = getter.call(receiver)
}
