/*
 * Interface with no members, so implementing it adds no methods or behaviour.
 */
package welderex.app;

public interface MarkerInterface4 {}
