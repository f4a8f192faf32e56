package welderex.app;

import java.util.List;

public final class ListUtils {
    /**
     * Removes every matching element. A list that does not support removal throws.
     */
    public static void removeWhere(List list, RemovalFilter predicate) {
        list.removeIf(predicate);
    }
}
