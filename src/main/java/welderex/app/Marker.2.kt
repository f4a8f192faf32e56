package welderex.app

/**
 * Declares no members; implementing it adds only the type.
 */
interface Marker
