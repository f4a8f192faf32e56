/*
 * An empty generic class that declares no fields, constructors or methods.
 */
package welderex.app;

public class BaseHolder<T> {}
