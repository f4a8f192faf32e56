package welderex.app;

import kotlin.reflect.KMutableProperty2;

/**
 * Adds no members. Its behavior comes from PropertyReferenceBase and KMutableProperty2.
 */
public abstract class MutablePropertyBase
    extends PropertyReferenceBase
    implements KMutableProperty2
{
    
}
