/*
 * Final subclass of BaseObject that adds no members or behavior.
 */
package welderex.app;

public final class EmptySubclass extends BaseObject {
}
