package welderex.app

/** The value with nothing in it, held once as [ConstantsHolder.EMPTY]. */
class EmptyValue
