package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import cn.telleto.android.digitize.pojo.WordExtraInfo

/**
 * Reads the entry the word screen was opened for ("extra_data"), keeps its extra info for the
 * page, and shows it as the last of the recent pages. An intent without an entry changes nothing.
 */
fun loadWordUwidsFromIntent(intent: Intent, activity: WordPagesActivity) {
    val extra = intent.getSerializableExtra("extra_data") as? WordExtraInfo ?: return
    val uwid = extra.word_uwid ?: return
    activity.viewModel.uwidCache[uwid] = extra
    activity.showWord(uwid)
}
