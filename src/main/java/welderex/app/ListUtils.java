/*
 * Removes in place every element of a list that matches a predicate.
 */
package welderex.app;

import java.util.List;
import java.util.function.Predicate;

public final class ListUtils {
    public static void removeWhere(List list, Predicate predicate) {
        list.removeIf(predicate);
    }
}
