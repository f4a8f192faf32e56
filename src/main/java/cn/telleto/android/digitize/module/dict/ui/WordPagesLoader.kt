package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import cn.telleto.android.digitize.pojo.WordExtraInfo
import com.welderex.framework.api.WelderexAppResApi

/**
 * Reads the entry the word screen was opened for ("extra_data"), keeps its extra info for the
 * page, and shows it as the last of the recent pages. Opened by index alone (no uwid), the pages
 * are the list's uwid queue, showing the one at uwidIndex. An intent without extra changes nothing.
 */
fun loadWordUwidsFromIntent(intent: Intent, activity: WordPagesActivity) {
    val extra = intent.getSerializableExtra("extra_data") as? WordExtraInfo ?: return
    val uwid = extra.word_uwid
        ?: return WelderexAppResApi.uwidQueue.toList().let { activity.showWord(it.getOrNull(extra.uwidIndex ?: 0), it) }
    activity.viewModel.uwidCache[uwid] = extra
    activity.showWord(uwid)
}
