/*
 * Declares an empty class that has no members, state or behaviour.
 */
package welderex.app

class EmptyHolder6
