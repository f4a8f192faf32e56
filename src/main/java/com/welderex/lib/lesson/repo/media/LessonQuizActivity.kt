/*
 * Shows a lesson's quiz as a list of single-choice, multiple-choice and fill-in questions, and
 * switches each question between an answering mode and a results mode. parseIntent reads the
 * lesson from the intent, builds a per-user cache key, loads any saved answers for that key,
 * flattens the quiz groups into one list on the IO dispatcher and hands the list to QuizAdapter
 * along with a footer button. The footer button toggles the whole list: submitting gathers each
 * question's myAnswer into a map and passes it to submitQuiz, and restarting clears the answers.
 * The activity and QuizAdapter share the same QuizQuestion objects, so a question's mode and
 * myAnswer decide how its row is drawn on every rebind.
 */
package com.welderex.lib.lesson.repo.media

import android.content.Intent
import android.os.Build
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppStringApi.Companion.text2Html
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.lesson.databinding.ActivityLessonQuizBinding
import com.welderex.lib.lesson.databinding.LayoutQuizSubmitBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.AnswerCheckListener
import welderex.app.CipherUtil
import com.squareup.moshi.Types
import welderex.app.RadioAnswerListener
import welderex.app.setSafeClickListener
import welderex.app.submitQuiz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LessonQuizActivity : AppBaseViewBindingActivity<ActivityLessonQuizBinding>() {

    /**
     * Prefix for the parseIntent log line, so the entry can be traced back to this screen.
     */
    val tag = "LessonQuizActivity"

    /**
     * Stays null until parseIntent has read a valid lesson, then holds the key that saved answers
     * are read with.
     */
    var cacheKey: String? = null
    /**
     * Loaded on first use and then reused for every title, option and input. It picks one of two
     * bundled font files, depending on atypeId.
     */
    val typeface by lazy {
        WelderexAppResApi.getTypefaceByName(if (WelderexAppEnvApi.atypeId == 8012) "font/wys_ehhe.ttf" else "font/wys_fycd.ttf")
    }
    /**
     * One adapter for the activity's lifetime; parseIntent replaces its data and footer rather
     * than creating a new adapter.
     */
    val quizAdapter by lazy { QuizAdapter() }

    /**
     * Builds the quiz from the intent that started the activity; onNewIntent runs the same path
     * for later intents.
     */
    override fun initData2() {
        parseIntent(intent)
    }

    override fun initView() {
        binding.rvQuiz.adapter = quizAdapter
        binding.ivActionBack.setSafeClickListener(300L) {
            finish()
        }
    }

    /**
     * Bails out quietly on a null intent or a missing lesson extra, leaving the screen as it was.
     * When there are saved answers, every question with an id opens in results mode, showing those
     * answers.
     */
    fun parseIntent(intent: Intent?) {
        intent ?: return
        val baseInfo = intent.getSerializableExtra("key_lesson_info") as? LessonChapterInfo.BaseInfo ?: return
        binding.tvTitle.text = text2Html(baseInfo.title)
        binding.tvTitle.typeface = typeface
        // The key joins user id, lesson title and lesson id with underscores, so two users or two
        // lessons never share a key; for example uid 42, title Intro and id 7 give "42_Intro_7".
        cacheKey = "${WelderexAppAccountApi.getCurrentLoginUserUid()}_${baseInfo.title}_${baseInfo.id}"
        // answers saved for this lesson, if any
        val myAnswers = cacheKey
            .takeIf { !it.isNullOrEmpty() }
            ?.let { CipherUtil.cryptoHelper.getValue(WelderexAppEnvApi.atypeId.toString(), it) }
            ?.let { WelderexAppStringApi.getSafeString(it) }
            ?.let { json ->
                val adapter = WelderexAppJsonApi.moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
                // A malformed saved value is logged and treated as no saved answers, so the quiz
                // opens for answering instead of crashing.
                val parsed = try {
                    adapter.fromJson(json)
                } catch (e: Exception) {
                    WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                    null
                }
                parsed as MutableMap<String, String>?
            }
        // A lesson without quiz data stops here, after the title and cache key have already been
        // set.
        val quiz = baseInfo.data?.quiz ?: return
        // The flattening runs off the main thread; setNewData and the footer work resume on the
        // main thread once withContext returns.
        lifecycleScope.launch {
            val contentList = mutableListOf<LessonChapterInfo.QuizQuestion>()
            withContext(Dispatchers.IO) {
                // Groups with no questions are skipped. For example, groups of 3 and 2 questions
                // give 5 rows, and only rows 0 and 3 carry a quizTitle, so each group's heading
                // appears once above its first question.
                quiz.forEach { quizData ->
                    if (quizData.datas.isNullOrEmpty()) {
                        return@forEach
                    }
                    quizData.datas!!.forEachIndexed { index, quizQuestion ->
                        if (index == 0) {
                            quizQuestion.quizTitle = quizData.title
                        }
                        // mode 1: answering, mode 2: showing the results
                        if (myAnswers != null && quizQuestion.id != null) {
                            // Saved answers are looked up by question id, so a question whose id
                            // is missing from the map gets a null myAnswer but still switches to
                            // results mode.
                            quizQuestion.myAnswer = myAnswers[quizQuestion.id]
                            quizQuestion.mode = 2
                        }
                        contentList += quizQuestion
                    }
                }
                WelderexLogApi.nLog("$tag parseIntent size=${contentList.size} title=${baseInfo.title} id=${baseInfo.id}")
            }
            // The new data replaces any list from an earlier intent.
            quizAdapter.setNewData(contentList)
            // Old footers are removed first so that a second parseIntent from onNewIntent does not
            // stack a second submit button.
            quizAdapter.removeAllFooterView()
            // An empty quiz gets no footer, so there is nothing to submit.
            if (contentList.isNotEmpty()) {
                val footerViewBinding = LayoutQuizSubmitBinding.inflate(LayoutInflater.from(this@LessonQuizActivity))
                footerViewBinding.btnSubmit.let {
                    // With saved answers the button starts in its restart state and colour,
                    // matching the rows that are already in results mode.
                    if (myAnswers != null) {
                        it.setText(R.string.restart_quiz)
                        it.backgroundTintList = ContextCompat.getColorStateList(this@LessonQuizActivity, R.color.lesson_quiz_theme_style)
                    }
                }
                quizAdapter.addFooterView(footerViewBinding.root)

                footerViewBinding.btnSubmit.setSafeClickListener(300L) {
                    val submitBtnTextPlaceHolder = getString(R.string.submit)
                    // The button's current text is its only state: while it reads the submit
                    // string a click submits, otherwise a click restarts. The text therefore has
                    // to be switched in both branches below.
                    if (footerViewBinding.btnSubmit.text == submitBtnTextPlaceHolder) {
                        if (!quizAdapter.data.isNullOrEmpty()) {
                            val answers = mutableMapOf<String, String>()
                            // Only questions with an id are switched and collected, because the id
                            // is the map key used when the answers are read back.
                            quizAdapter.data.forEach { data ->
                                if (data.id != null) {
                                    data.mode = 2
                                    // An unanswered question is stored as "[]" for multiple choice
                                    // (type 4), because those answers are parsed as a JSON list of
                                    // option texts, and as an empty string for every other type.
                                    answers[data.id!!] = data.myAnswer ?: if (data.type == 4) "[]" else ""
                                }
                            }
                            // A full refresh is needed because every row's mode changed, which
                            // changes enabled state, colours and the visible answer line.
                            quizAdapter.notifyDataSetChanged()
                            footerViewBinding.btnSubmit.setText(R.string.restart_quiz)
                            footerViewBinding.btnSubmit.backgroundTintList = ContextCompat.getColorStateList(this@LessonQuizActivity, R.color.lesson_quiz_theme_style)
                            // The map was built on the main thread before this launch, so the IO
                            // coroutine only reads a finished snapshot.
                            lifecycleScope.launch(Dispatchers.IO) {
                                // keep the submitted answers under the current cache key
                                submitQuiz(answers)
                            }
                        }
                    } else {
                        // Restarting resets the same id-bearing questions to answering mode with
                        // empty answers. Nothing saved is touched here, so reopening the lesson
                        // still finds the last submitted answers.
                        quizAdapter.data.forEach { data ->
                            if (data.id != null) {
                                data.mode = 1
                                data.myAnswer = if (data.type == 4) "[]" else ""
                            }
                        }
                        quizAdapter.notifyDataSetChanged()
                        footerViewBinding.btnSubmit.setText(R.string.submit)
                        footerViewBinding.btnSubmit.backgroundTintList = ContextCompat.getColorStateList(this@LessonQuizActivity, R.color.lesson_quiz_submit)
                    }

                }
            }
        }

    }

    /**
     * setIntent makes later getIntent calls return this intent, and parseIntent then rebuilds
     * title, key, list and footer for it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent(intent)

    }

    /**
     * Maps item types to layouts: 1 single choice, 3 fill-in, 4 multiple choice. Types 2 and -1
     * share the error layout, and convert draws nothing for them.
     */
    inner class QuizAdapter : BaseMultiItemQuickAdapter<LessonChapterInfo.QuizQuestion, BaseViewHolder>(null) {
        /**
         * Six dp in pixels, used as the bottom padding of a fill-in row while it is being
         * answered.
         */
        private val itemSpacing = WelderexAppUiApi.dip2px(6f)

        init {
            addItemType(1, R.layout.layout_lesson_quiz_item_single_choose)
            addItemType(2, R.layout.layout_lesson_quiz_error)
            addItemType(3, R.layout.layout_lesson_quiz_item_fill_in_blank)
            addItemType(4, R.layout.layout_lesson_quiz_item_multiple_choose)
            addItemType(-1, R.layout.layout_lesson_quiz_error)
        }

        /**
         * Rows are recycled, so every branch resets enabled state, checked state, colours and
         * listeners from the item itself. Nothing may be left over from the question the view
         * showed before.
         */
        override fun convert(helper: BaseViewHolder, item: LessonChapterInfo.QuizQuestion) {
            when (helper.itemViewType) {
                1 -> {
                    // The category heading is set on every row, but the flag passed to setGone is
                    // true only for the first question of a group, the one given a quizTitle in
                    // parseIntent.
                    helper.setText(R.id.tv_category_name, text2Html(item.quizTitle))
                        .setTypeface(R.id.tv_category_name, typeface)
                        .setGone(R.id.tv_category_name, !item.quizTitle.isNullOrEmpty())

                        .setText(R.id.tv_title, text2Html(item.title?.replace("\n", "<br>")))
                        .setTypeface(R.id.tv_title, typeface)

                        .setGone(R.id.rb_c, item.option?.size ?: 0 > 2)
                        .setGone(R.id.rb_d, item.option?.size ?: 0 > 3)

                    // Only the first four options have buttons; any option past index 3 is ignored
                    // for single choice.
                    item.option?.forEachIndexed { index, option ->
                        when (index) {
                            0 -> {
                                helper.setText(R.id.rb_a, text2Html(option))
                                    .setTypeface(R.id.rb_a, typeface)
                            }
                            1 -> {
                                helper.setText(R.id.rb_b, text2Html(option))
                                    .setTypeface(R.id.rb_b, typeface)
                            }
                            2 -> {
                                helper.setText(R.id.rb_c, text2Html(option))
                                    .setTypeface(R.id.rb_c, typeface)
                            }
                            3 -> {
                                helper.setText(R.id.rb_d, text2Html(option))
                                    .setTypeface(R.id.rb_d, typeface)
                            }
                        }
                    }

                    // The listener is detached before the checked state is changed in code, so
                    // clearCheck and setChecked neither reach RadioAnswerListener nor reach a
                    // listener still bound to the previous item.
                    val group = helper.getView<RadioGroup>(R.id.rg_options)
                    group.setOnCheckedChangeListener(null)
                    if (item.mode == 1) {
                        group.clearCheck()
                    }
                    // Non-RadioButton children and hidden buttons are skipped, so options beyond
                    // option.size keep whatever state they had.
                    for (i in 0 until group.childCount) {
                        val radioButton = group.getChildAt(i)
                        if (radioButton !is RadioButton || radioButton.visibility == View.GONE) {
                            continue
                        }
                        // Buttons are enabled only in answering mode, which locks the choices
                        // while results are shown.
                        radioButton.isEnabled = item.mode == 1
                        if (item.mode == 1) {
                            radioButton.setBackgroundResource(R.drawable.bg_selector_quiz_option)
                            radioButton.backgroundTintList = null
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                radioButton.setTextColor(getColorStateList(R.color.color_font_options_selector))
                            } else {
                                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.lesson_quiz_option))
                            }
                            // The stored answer is option text, not an index, so the saved choice
                            // is found by comparing the rendered text. A null answer compares
                            // against an empty string, which checks nothing.
                            radioButton.setChecked(radioButton.text == text2Html(item.myAnswer ?: ""))
                        } else if (item.mode == 2) {
                            radioButton.setChecked(false)
                            // The correct option is found by index: the first entry of answerList,
                            // or else answer. For example, answerList ["2"] makes option[2] the
                            // right text.
                            val answer = item.answerList?.firstOrNull()?.let { item.option!![it.toInt()] }
                                ?: item.answer?.let { item.option!![it.toInt()] }
                            // The correct option is always painted right, even when the user
                            // picked it; a wrong pick is painted wrong, and every other option is
                            // painted as unselected.
                            if (!answer.isNullOrEmpty() && radioButton.text == text2Html(answer)) {
                                radioButton.setBackgroundResource(R.drawable.bg_quiz_option_right)
                                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.base_white))
                            } else if (radioButton.text == text2Html(item.myAnswer ?: "")) {
                                radioButton.setBackgroundResource(R.drawable.bg_quiz_option_wrong)
                                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.base_white))
                            } else {
                                radioButton.setBackgroundResource(R.drawable.bg_quiz_option_unselected)
                                radioButton.backgroundTintList = null
                                radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.lesson_quiz_option))
                            }
                        }
                    }
                    // The listener is reattached only after all programmatic changes, so from here
                    // on only user clicks are reported.
                    group.setOnCheckedChangeListener(RadioAnswerListener(group, item, helper))
                }
                4 -> {
                    // Nine check boxes, a to i, cover up to nine options. Each setGone flag below
                    // is true only when the option list is long enough to reach that box.
                    helper.setText(R.id.tv_category_name, text2Html(item.quizTitle))
                        .setTypeface(R.id.tv_category_name, typeface)
                        .setGone(R.id.tv_category_name, !item.quizTitle.isNullOrEmpty())

                        .setText(R.id.tv_title, text2Html(item.title?.replace("\n", "<br>")))
                        .setTypeface(R.id.tv_title, typeface)

                        .setGone(R.id.cb_c, item.option?.size ?: 0 > 2)
                        .setGone(R.id.cb_d, item.option?.size ?: 0 > 3)
                        .setGone(R.id.cb_e, item.option?.size ?: 0 > 4)
                        .setGone(R.id.cb_f, item.option?.size ?: 0 > 5)
                        .setGone(R.id.cb_g, item.option?.size ?: 0 > 6)
                        .setGone(R.id.cb_h, item.option?.size ?: 0 > 7)
                        .setGone(R.id.cb_i, item.option?.size ?: 0 > 8)

                    // Indexes past 8 map to null and are skipped, so a tenth option is never
                    // shown.
                    item.option?.forEachIndexed { index, option ->
                        val checkBox = when (index) {
                            0 -> {
                                helper.setText(R.id.cb_a, text2Html(option))
                                    .setTypeface(R.id.cb_a, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_a)
                            }
                            1 -> {
                                helper.setText(R.id.cb_b, text2Html(option))
                                    .setTypeface(R.id.cb_b, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_b)
                            }
                            2 -> {
                                helper.setText(R.id.cb_c, text2Html(option))
                                    .setTypeface(R.id.cb_c, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_c)
                            }
                            3 -> {
                                helper.setText(R.id.cb_d, text2Html(option))
                                    .setTypeface(R.id.cb_d, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_d)
                            }
                            4 -> {
                                helper.setText(R.id.cb_e, text2Html(option))
                                    .setTypeface(R.id.cb_e, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_e)
                            }
                            5 -> {
                                helper.setText(R.id.cb_f, text2Html(option))
                                    .setTypeface(R.id.cb_f, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_f)
                            }
                            6 -> {
                                helper.setText(R.id.cb_g, text2Html(option))
                                    .setTypeface(R.id.cb_g, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_g)
                            }
                            7 -> {
                                helper.setText(R.id.cb_h, text2Html(option))
                                    .setTypeface(R.id.cb_h, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_h)
                            }
                            8 -> {
                                helper.setText(R.id.cb_i, text2Html(option))
                                    .setTypeface(R.id.cb_i, typeface)
                                helper.getView<AppCompatCheckBox>(R.id.cb_i)
                            }
                            else -> null
                        } ?: return@forEachIndexed
                        // The listener is removed before any setChecked below, for the same reason
                        // as in the single-choice branch.
                        checkBox.setOnCheckedChangeListener(null)
                        if (checkBox.visibility == View.GONE) {
                            return
                        }
                        // In answering mode each box is first unchecked and then checked again
                        // only if its text is among the saved answers, so no stale tick survives
                        // recycling.
                        if (item.mode == 1) {
                            checkBox.setChecked(false)
                        }
                        checkBox.isEnabled = item.mode == 1
                        if (item.mode == 1) {
                            checkBox.setBackgroundResource(R.drawable.bg_selector_quiz_option)
                            checkBox.backgroundTintList = null
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkBox.setTextColor(getColorStateList(R.color.color_font_options_selector))
                            } else {
                                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.lesson_quiz_option))
                            }
                            // For type 4, myAnswer is a JSON list of option texts. If it cannot be
                            // parsed, the error is logged and no box is ticked.
                            val myAnswerAdapter = WelderexAppJsonApi.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                            val myAnswer = try {
                                myAnswerAdapter.fromJson(item.myAnswer ?: "[]")
                            } catch (e: Exception) {
                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                null
                            }
                            checkBox.setChecked(myAnswer?.firstOrNull { it == checkBox.text } != null)
                        } else if (item.mode == 2) {
                            checkBox.setChecked(false)
                            // The correct texts come from every index in answerList; only when
                            // answerList is null is the single answer index used.
                            val quizAnswer = mutableListOf<String>()
                            val answerList = item.answerList
                            if (answerList != null) {
                                answerList.forEach {
                                    quizAnswer += item.option!![it.toInt()]
                                }
                            } else {
                                item.answer?.let {
                                    quizAnswer += item.option!![it.toInt()]
                                }
                            }
                            val myAnswerAdapter = WelderexAppJsonApi.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
                            val myAnswer = try {
                                myAnswerAdapter.fromJson(item.myAnswer ?: "[]")
                            } catch (e: Exception) {
                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                null
                            }
                            // Both lookups compare the rendered option text with each box's text.
                            // For example, with correct indices 0 and 2 and the user picking
                            // options 0 and 1: box a shows right, box b wrong and box c
                            // right_missing.
                            val quizAnswers = quizAnswer.firstOrNull { text2Html(it) == checkBox.text }
                            val myAnswers = myAnswer?.firstOrNull { text2Html(it) == checkBox.text }
                            if (quizAnswers != null && myAnswers != null) {
                                checkBox.setBackgroundResource(R.drawable.bg_quiz_option_right)
                                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.base_white))
                            } else if (quizAnswers != null) {
                                checkBox.setBackgroundResource(R.drawable.bg_quiz_option_right_missing)
                                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.lesson_quiz_right))
                            } else if (myAnswers != null) {
                                checkBox.setBackgroundResource(R.drawable.bg_quiz_option_wrong)
                                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.base_white))
                            } else {
                                checkBox.setBackgroundResource(R.drawable.bg_quiz_option_unselected)
                                checkBox.backgroundTintList = null
                                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.lesson_quiz_option))
                            }
                        }
                        // The listener is attached in both modes; in results mode the disabled box
                        // keeps users from changing it.
                        checkBox.setOnCheckedChangeListener(AnswerCheckListener(checkBox, item))
                    }
                }
                3 -> {
                    helper.setText(R.id.tv_category_name, text2Html(item.quizTitle))
                        .setTypeface(R.id.tv_category_name, typeface)
                        .setGone(R.id.tv_category_name, !item.quizTitle.isNullOrEmpty())

                        .setText(R.id.tv_title, text2Html(item.title?.replace("\n", "<br>")))
                        .setTypeface(R.id.tv_title, typeface)
                    // In results mode the bottom padding is zero because the expected answer line
                    // is shown below the input; while answering, itemSpacing is used instead.
                    val llContainer = helper.getView<LinearLayout>(R.id.ll_container)
                    val paddingBottom = if (item.mode == 2) 0 else itemSpacing
                    llContainer.setPaddingRelative(llContainer.paddingLeft, 0, llContainer.paddingLeft, paddingBottom)
                    llContainer.setPadding(llContainer.paddingLeft, 0, llContainer.paddingLeft, paddingBottom)

                    // The watcher kept in the view tag is the one from this view's previous
                    // binding. It is removed before setText so that writing this item's answer
                    // does not fire it.
                    val input = helper.getView<EditText>(R.id.et_input)
                    (input.getTag(R.id.et_input) as? TextWatcher)?.let { input.removeTextChangedListener(it) }
                    input.setText((text2Html(item.myAnswer)))
                    helper.setTypeface(R.id.et_input, typeface)
                    input.isEnabled = item.mode == 1
                    // The new watcher is added only after setText, so loading the saved text is
                    // not reported as typing. It is stored in the tag so the next rebind can
                    // remove it.
                    val answerWatcher = AnswerTextWatcher(this@QuizAdapter, helper)
                    input.addTextChangedListener(answerWatcher)
                    input.setTag(R.id.et_input, answerWatcher)

                    // The expected answer line is shown only in results mode.
                    helper.setGone(R.id.tv_answer, item.mode == 2)
                    // The expected text is the first entry of answerList, then answer, and an
                    // empty string when neither exists.
                    val answers = item.answerList?.firstOrNull() ?: item.answer ?: ""
                    helper.setText(R.id.tv_answer, text2Html(answers))
                        .setTypeface(R.id.tv_answer, typeface)
                }
            }
        }
    }
}
