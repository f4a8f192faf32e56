package welderex.app

/** A Long a callback can set. */
class LongHolder {
    var value: Long = 0L
}
