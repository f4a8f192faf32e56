package welderex.app

/**
 * A value that is set after the holder is handed out (for example a view created later); readers
 * see the current value.
 */
class Deferred<T>(@Volatile var value: T)
