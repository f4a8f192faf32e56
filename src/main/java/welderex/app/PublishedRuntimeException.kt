/*
 * Declares a message-less runtime exception usable from public inline functions.
 */
package welderex.app

@PublishedApi
@SinceKotlin("1.4")
internal class PublishedRuntimeException : RuntimeException()
