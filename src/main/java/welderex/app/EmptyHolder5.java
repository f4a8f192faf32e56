/*
 * Declares an empty final class with no members or behaviour.
 */
package welderex.app;

public final class EmptyHolder5 {
}
