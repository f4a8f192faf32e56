/*
 * Empty final class with no members at all.
 */
package welderex.app;

public final class EmptyHolderC2 {
}
