package cn.telleto.android.digitize.pojo

/** A practice question on one word: the word's uwid, the practice type and the word itself. */
class ExamQuestionEntity(var uwid: String?, var type: Int, private val word: String?) {
    fun getWord(): String? = word
}
