/*
 * Declares an empty interface with no members, so types that implement it gain no behavior.
 */
package welderex.app

interface Marker7
