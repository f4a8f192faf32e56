/*
 * Static int helpers: a zero guard before a comparison or a decrement, a four-entry map filler,
 * and an array allocator.
 */
package welderex.app;

import java.util.HashMap;

public final class IntUtils {
    public static final int[] EMPTY = {};

    /**
     * A zero value executes throw null, which raises NullPointerException. For example, matches(3,
     * 3) is true, while matches(0, 0) throws.
     */
    public static boolean matches(int value, int expected) {
        if (value == 0) {
            throw null;
        }
        return value == expected;
    }

    public static void putAll(int first, HashMap map, String key1, int second, String key2, int third, String key3, int fourth, String key4) {
        map.put(key1, Integer.valueOf(first));
        map.put(key2, Integer.valueOf(second));
        map.put(key3, Integer.valueOf(third));
        map.put(key4, Integer.valueOf(fourth));
    }

    public static int minusOne(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * EMPTY has length 0, so the copy moves nothing and the result stays all zeros. A negative
     * size throws NegativeArraySizeException.
     */
    public static int[] copyOfSize(int size) {
        int[] result = new int[size];
        System.arraycopy(EMPTY, 0, result, 0, EMPTY.length);
        return result;
    }
}
