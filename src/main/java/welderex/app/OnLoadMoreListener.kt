package welderex.app

/**
 * Called when a pull-to-refresh layout starts loading more.
 */
interface OnLoadMoreListener {
    fun onLoadMore()
}
