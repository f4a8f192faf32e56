package welderex.app

/**
 * Interface with no members. Implementing it only tags a type.
 */
interface Marker
