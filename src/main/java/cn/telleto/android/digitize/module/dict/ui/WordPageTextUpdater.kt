package cn.telleto.android.digitize.module.dict.ui

import kotlinx.coroutines.CoroutineScope

/**
 * wordUwid is set before loadWordData so the load uses the new text.
 */
fun WordPageFragment.createWordPageTextUpdater(text: String): suspend CoroutineScope.() -> Unit {
    return {
        wordUwid = text
        loadWordData()
    }
}
