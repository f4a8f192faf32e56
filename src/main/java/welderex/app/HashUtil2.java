/*
 * Returns prime times (mask plus the string's hashCode), wrapping on int overflow.
 */
package welderex.app;

public final class HashUtil2 {
    public static int combineHash(String s, int mask, int prime) {
        return prime * (mask + s.hashCode());
    }
}
