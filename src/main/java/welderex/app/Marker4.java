/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package welderex.app;

public interface Marker4 {
}
