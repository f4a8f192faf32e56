package welderex.app

/**
 * A pull-to-refresh header: told when the refresh it was pulled for starts.
 */
interface RefreshListener {
    fun onRefresh()
}
