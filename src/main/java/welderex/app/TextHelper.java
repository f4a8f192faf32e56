/*
 * Small static helpers for strings and Gson.
 */
package welderex.app;

import com.google.gson.Gson;

public final class TextHelper {
    /**
     * Calling getClass throws NullPointerException if the provider returns null. Otherwise the
     * provided value is ignored and a new default Gson is returned.
     */
    public static Gson createGson() {
        AudioStore.gsonProvider.get().getClass();
        return new Gson();
    }

    public static String concat(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }
    public static StringBuilder buildString(String prefix, int number, String suffix) {
        return new StringBuilder(prefix)
                .append(number)
                .append(suffix);
    }
}
