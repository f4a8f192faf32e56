/*
 * Integer-typed Property whose set unboxes the value and hands it, before the target object, to
 * the subclass's setValue.
 */
package welderex.app;

import android.util.Property;

public abstract class IntProperty<T> extends Property {
    public IntProperty(String str) {
        super(Integer.class, str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        setValue(((Integer) obj2).intValue(), obj);
    }

    public abstract void setValue(int i, Object obj);
}
