/*
 * Adapts Android's untyped Property to subclasses that only implement a typed float setter,
 * routing set() through it.
 */
package welderex.app;

import android.util.Property;

public abstract class AbstractFloatProperty<T> extends Property {
    public abstract void setValue(T object, float value);

    public AbstractFloatProperty(String name) {
        super(Float.class, name);
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        // An unchecked cast; a value that is not a Float throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        setValue((T) obj, (Float) obj2);
    }
}
