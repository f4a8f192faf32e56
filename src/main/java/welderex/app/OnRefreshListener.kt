package welderex.app

/**
 * Called when a pull-to-refresh layout starts refreshing.
 */
interface OnRefreshListener {
    fun onRefresh()
}
