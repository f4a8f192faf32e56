package welderex.app

import android.widget.RadioButton
import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.lib.lesson.pojo.LessonChapterInfo

/**
 * Records the checked option of a single-choice quiz row as the question's answer. The answer is
 * the option's own text (not the shown, html-parsed text), which is how the row matches it again.
 */
class RadioAnswerListener(
    @JvmField val group: RadioGroup,
    @JvmField val item: LessonChapterInfo.QuizQuestion,
    @JvmField val helper: BaseViewHolder,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Only rows still being answered take a new answer.
        if (radioGroup.id != group.id || item.mode != 1) return
        val button = radioGroup.findViewById<RadioButton>(checkedId)
        if (button == null) {
            // A cleared group leaves the question unanswered.
            item.myAnswer = ""
            return
        }
        // The buttons sit in option order (a, b, c, d), so the child index is the option index.
        val index = radioGroup.indexOfChild(button)
        item.myAnswer = item.option?.getOrNull(index) ?: button.text.toString()
    }
}
