/*
 * Declares a marker interface with no members.
 */
package welderex.app

interface EmptyMarker
