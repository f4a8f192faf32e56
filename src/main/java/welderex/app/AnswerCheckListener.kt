/*
 * Keeps a quiz question's stored answer, a JSON array of strings, in step with one check box. On
 * each toggle of the bound box, and only when the question's mode is 1, the stored text is parsed
 * into a list, the box's text is added or dropped, and the list is serialized back into the
 * question. Other modes and events from other buttons leave the answer untouched.
 */
package welderex.app

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.squareup.moshi.Types
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.log.api.WelderexLogApi

/**
 * Adds or removes the check box's text in the question's JSON list of answers.
 */
class AnswerCheckListener(
    @JvmField val checkBox: AppCompatCheckBox,
    @JvmField val item: LessonChapterInfo.QuizQuestion,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only events whose button id matches the bound box's id are handled.
        if (button.id == checkBox.id) {
            if (item.mode == 1) {
                val api = WelderexAppJsonApi
                // A question with no answer yet starts from an empty JSON array.
                val myAnswer = item.myAnswer ?: "[]"
                val type = Types.newParameterizedType(List::class.java, String::class.java)
                val adapter = api.moshi.adapter<List<String>>(type)
                // If the stored text fails to parse, the error is logged and the list starts
                // empty, so the next write overwrites the bad value.
                val parsed: Any? = try {
                    adapter.fromJson(myAnswer)
                } catch (e: Exception) {
                    WelderexLogApi.exception(api.TAG, e)
                    null
                }
                @Suppress("UNCHECKED_CAST")
                val answers = (parsed as MutableList<String>?) ?: ArrayList()
                // A stored entry counts as selected when its HTML-converted form equals the box's
                // displayed text; this keeps a check from adding a duplicate.
                val alreadySelected = answers.firstOrNull {
                    WelderexAppStringApi.text2Html(it) == checkBox.text
                } != null
                // Example: stored ["A"] with box text "B" checked gives ["A","B"]; unchecking a
                // box whose text is "A" then gives ["B"].
                if (isChecked) {
                    if (!alreadySelected) {
                        answers.add(checkBox.text.toString())
                    }
                } else if (alreadySelected) {
                    answers.remove(checkBox.text.toString())
                }
                val jsonApi = WelderexAppJsonApi
                val json = jsonApi.toJson(jsonApi.moshi.adapter(List::class.java), answers, "")
                // A null serialization result is stored as an empty array.
                item.myAnswer = json ?: "[]"
            }
        }
    }
}
