package welderex.app

/**
 * A value posted through LiveData as a one-off event (a navigation bundle, a flag, a size).
 */
class Event<out T>(val value: T)
