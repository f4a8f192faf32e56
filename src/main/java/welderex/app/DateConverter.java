/*
 * Converts Date values to and from their epoch-millisecond Long form, and supports Date and any
 * subclass of it.
 */
package welderex.app;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements ValueSerializer, ValueDeserializer {
    @Override
    public final Object serialize(Object obj) {
        return Long.valueOf(((Date) obj).getTime());
    }

    @Override
    public final Object deserialize(Object obj, Type type) {
        // Expects a Long; the type argument is ignored.
        return new Date(((Long) obj).longValue());
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return Date.class.isAssignableFrom(cls);
    }
}
