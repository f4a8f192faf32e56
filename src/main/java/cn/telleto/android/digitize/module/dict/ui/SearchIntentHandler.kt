package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import android.widget.EditText
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Text handed to the search screen by another app or screen (text selected and sent to "look
 * up", a shared text, or "extra_search_key") goes into the search field, which starts the search.
 * An intent without text changes nothing.
 */
fun handleSearchIntent(intent: Intent?, activity: WordSearchActivity) {
    val text = intent?.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
        ?: intent?.getStringExtra(Intent.EXTRA_TEXT)
        ?: intent?.getStringExtra("extra_search_key")
        ?: return
    if (text.isBlank()) return
    val searchView = activity.findViewById<EditText>(R.id.search_view) ?: return
    searchView.setText(text)
    searchView.setSelection(searchView.text.length)
}
