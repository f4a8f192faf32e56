/*
 * Converts objects to and from JSON-like data by reflection over the declared fields of a class
 * and each superclass up to Object. serialize gathers the non-null field values, converted with
 * JsonValues.toJson, into a TreeMap keyed by field name, so keys come out sorted. deserialize
 * accepts only input whose class is exactly b, creates a new instance of the target class, and
 * sets the fields for which item.b(name) is true from item.a(name) via JsonTypes.fromJson.
 * supportsType accepts every class, and any exception, checked or not, is rethrown unchanged.
 */
package welderex.app;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.TreeMap;

import org.json.alipay.b;

final public class ReflectiveObjectConverter implements JsonSerializer, JsonDeserializer {
    @Override
    final public Object serialize(Object obj) {
        try {
            TreeMap map = new TreeMap<>();
            // The loop has no condition; it ends only when the walk up the hierarchy reaches
            // Object, whose fields are never read.
            for (Class<?> clazz = obj.getClass();; clazz = clazz.getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                if (clazz.equals(Object.class)) break;
                
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        Object value = null;
                        // The field named this$0 is how Java links an inner class to its enclosing
                        // instance, so skipping it keeps the outer object out of the map.
                        if (field != null && !"this$0".equals(field.getName())) {
                            boolean accessible = field.isAccessible();
                            field.setAccessible(true);
                            // For example, a field count holding null adds nothing, while count
                            // holding 5 adds the key "count" with the value of
                            // JsonValues.toJson(5).
                            Object fieldValue = field.get(obj);
                            if (fieldValue != null) {
                                field.setAccessible(accessible);
                                value = JsonValues.toJson(fieldValue);
                            }
                        }
                        
                        if (value != null) {
                            // Subclass fields are visited first, so a superclass field with the
                            // same name replaces the subclass value under that key.
                            map.put(field.getName(), value);
                        }
                    }
                }
            }
            
            return map;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        // NOTREACHED
    }
    
    @Override
    @SuppressWarnings("unchecked")
    final public Object deserialize(Object json, Type typeOfT) {
        try {
            // Only an exact class match is accepted; any other input, including a subclass of b,
            // returns null without creating an object.
            if (!json.getClass().equals(b.class)) {
                return null;
            }
            
            b item = (b) json;
            // typeOfT must be a plain Class; a parameterized type fails this cast, and the
            // exception is rethrown.
            Class<?> clazz = (Class<?>) typeOfT;
            // The target class needs an accessible no-argument constructor, or newInstance throws.
            Object object = clazz.newInstance();
            
            while (!clazz.equals(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                
                // A class level with no declared fields is skipped, and the walk goes on up to its
                // superclass.
                if (fields == null || fields.length <= 0) {
                    clazz = clazz.getSuperclass();
                    continue;
                }
                
                for (Field field : fields) {
                    String name = field.getName();
                    Type genericType = field.getGenericType();
                    // Fields are matched by name at every level, so a same-named field in a
                    // subclass and in a superclass is each set from the same item.a(name) value.
                    if (item.b(name)) {
                        field.setAccessible(true);
                        field.set(object, JsonTypes.fromJson(item.a(name), genericType));
                    }
                }
                
                clazz = clazz.getSuperclass();
            }
            
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        // NOTREACHED
    }
    
    @Override
    final public boolean supportsType(Class<?> cls) {
        // Every class is accepted, so this converter handles any type it is offered.
        return true;
    }
    
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
    
    
}
