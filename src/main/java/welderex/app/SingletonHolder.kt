/*
 * Declares an empty singleton object with no members or state.
 */
package welderex.app

object SingletonHolder
