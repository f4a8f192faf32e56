/*
 * An empty class marked open, since Kotlin classes are otherwise final and cannot be subclassed.
 */
package welderex.app

open class BaseStateHolder
