package welderex.app

/** A flag a callback can set. */
class FlagHolder {
    var value: Boolean = false
}
