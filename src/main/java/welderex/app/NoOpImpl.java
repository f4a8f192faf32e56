/*
 * Implements MarkerInterface2 and adds no fields or methods of its own.
 */
package welderex.app;

public final class NoOpImpl implements MarkerInterface2 {
}
