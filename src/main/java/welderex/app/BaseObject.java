/*
 * An empty class that adds nothing to Object beyond its implicit no-argument constructor.
 */
package welderex.app;

public class BaseObject {}
