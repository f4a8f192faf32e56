package welderex.app

/**
 * Marker interface parameterized by two types.
 */
@SinceKotlin("1.4")
interface TypeBinding<T, D>
