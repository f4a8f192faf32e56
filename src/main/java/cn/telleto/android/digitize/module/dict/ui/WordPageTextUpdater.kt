package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.pojo.WordExtraInfo
import kotlinx.coroutines.CoroutineScope

/**
 * wordUwid is set before loadWordData so the load uses the new text; the new uwid's extra info is
 * cached as initData caches the first one, since the load asks the server with it.
 */
fun WordPageFragment.createWordPageTextUpdater(text: String): suspend CoroutineScope.() -> Unit {
    return {
        wordUwid = text
        extraInfo = viewModel.uwidCache.getOrPut(text) { WordExtraInfo(text) }
        loadWordData()
    }
}
