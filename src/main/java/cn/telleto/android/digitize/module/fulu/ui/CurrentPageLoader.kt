/*
 * Callback passed to loadContent that records the page's keyword: the activity's wordUwid when
 * non-empty, otherwise the list entry at listPos, or null.
 */
package cn.telleto.android.digitize.module.fulu.ui

/**
 * 流程内的当前页面加载器
 */
class CurrentPageLoader(private val activity: FuluContentWebActivity) : (() -> Unit) {
    override fun invoke() {
        val current = if (activity.wordUwid.isNullOrEmpty()) {
            activity.run {
                //如果是来自列表的, 就记录来自列表的那个
                listData?.getOrNull(listPos)
            }
        } else {
            activity.wordUwid
        }
        activity.viewModel.recordKeyword(current)
    }
}
