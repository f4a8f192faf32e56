/*
 * Abstract base that joins Kotlin's MutablePropertyReference with KMutableProperty2 and adds no
 * members.
 */
package welderex.app;

import kotlin.jvm.internal.MutablePropertyReference;
import kotlin.reflect.KMutableProperty2;

public abstract class MutablePropertyBase
    extends MutablePropertyReference
    implements KMutableProperty2
{
    
}
