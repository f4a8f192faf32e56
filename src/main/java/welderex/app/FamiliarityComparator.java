/*
 * Orders string keys in ascending order of their counts in the given map, treating a missing key
 * as 1; for example a→3 against an absent b gives 3 - 1 = 2, so a sorts after b.
 */
package welderex.app;

import java.util.Comparator;
import java.util.HashMap;

public final class FamiliarityComparator implements Comparator {
    public final HashMap familiarity;

    public FamiliarityComparator(HashMap familiarityMap) {
        this.familiarity = familiarityMap;
    }

    @Override
    public final int compare(Object p0, Object p1) {
        String keyA = (String) p0;
        String keyB = (String) p1;
        Integer valueA = (Integer) this.familiarity.get(keyA);
        Integer valueB = (Integer) this.familiarity.get(keyB);
        if (valueA == null) {
            valueA = Integer.valueOf(1);
        }

        if (valueB == null) {
            valueB = Integer.valueOf(1);
        }

        return valueA - valueB;
    }
}
