package com.welderex.lib.lesson.repo.media

import android.text.Editable
import android.text.TextWatcher

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Keeps the typed text of a fill-in-the-blank row as the answer of the question the row shows now.
 */
class AnswerTextWatcher(
    @JvmField val adapter: LessonQuizActivity.QuizAdapter,
    @JvmField val helper: BaseViewHolder,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The holder may have been rebound since the watcher was added, so the question is looked
        // up from its current position (the adapter's header rows come first).
        val position = helper.bindingAdapterPosition - adapter.headerLayoutCount
        val item = adapter.data.getOrNull(position) ?: return
        // Only questions still being answered take the text.
        if (item.mode == 1) {
            item.myAnswer = s?.toString() ?: ""
        }
    }
}
