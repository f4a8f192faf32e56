package welderex.app

/**
 * A load-more footer: told when the loading it was pulled for starts.
 */
interface LoadMoreListener {
    fun onLoadMore()
}
