/*
 * Four load priority levels; ordinal comparisons follow declaration order, with IMMEDIATE first
 * and LOW last.
 */
package welderex.app;

public enum LoadPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;

    LoadPriority() {
    }
}
