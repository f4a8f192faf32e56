/*
 * Empty final class with no fields, constructors or methods declared.
 */
package welderex.app;

public final class Placeholder3 {

}
