package welderex.app

/**
 * A pull header or footer following the drag: prepare when the pull starts, move with the offset
 * (can = pulled far enough to trigger), release when let go, complete when the work is done, reset
 * when it is back in place.
 */
interface PullStateListener {
    fun onPrepare()
    fun onMove(offset: Int, canRefresh: Boolean, enable: Boolean)
    fun onRelease()
    fun onComplete()
    fun onReset()
}
