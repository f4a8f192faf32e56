/*
 * An empty public class with no fields, constructors or methods declared.
 */
package welderex.app;

public class HolderItem {}
