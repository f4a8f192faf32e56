/*
 * Reviews a list of words one card at a time and counts how many the user knew. The pager shows
 * the cards, and the adapter's currentPosition is the cursor that both the pager and answer()
 * follow. initData2 loads the entries in the background and only then sets words and the adapter.
 * Until that finishes, taps on the answer buttons are ignored. Each answer saves one record, moves
 * the cursor, and either shows the next card or the result.
 */
package cn.telleto.android.digitize.module.lesson.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.lesson.adapter.ReviewStudyCardAdapter
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.ExamQuestionEntity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welderex.app.RecordSource
import welderex.app.StudyReviewViewModel
import welderex.app.saveLearningRecord

/**
 * The review of one plan ("extra_source_key"): the words due again ("extra_review_words") and the
 * new words of the day ("extra_new_words") one card at a time; "know" and "don't know" record the
 * answer (saveLearningRecord) and go on; after the last card the result shows how many were known.
 */
class ReviewStudyActivity : BaseActivity() {

    val reviewViewModel: StudyReviewViewModel by lazy { ViewModelProvider(this).get(StudyReviewViewModel::class.java) }

    /**
     * Empty when the extra is missing. Each saved record is tagged with this value through
     * RecordSource.
     */
    private val source by lazy { intent.getStringExtra("extra_source_key").orEmpty() }

    /**
     * Holds the loaded entries, review words first and then new ones. Ids with no entry are
     * dropped, so this can be shorter than the lists passed in.
     */
    private var words: List<DictWord> = emptyList()
    private var adapter: ReviewStudyCardAdapter? = null
    /**
     * Counts the "know" answers and is shown against words.size in the result.
     */
    private var known = 0

    override fun getLayoutId(): Int = R.layout.activity_review_study

    override fun initView() {
        // Swiping is turned off so that only answer() changes the page, which keeps the pager in
        // step with currentPosition.
        findViewById<ViewPager2>(R.id.vp_review_cards).isUserInputEnabled = false
        findViewById<View>(R.id.btn_review_known).setOnClickListener { answer(true) }
        findViewById<View>(R.id.btn_review_unknown).setOnClickListener { answer(false) }
        findViewById<View>(R.id.btn_review_result_master).setOnClickListener { finish() }
    }

    override fun initData2() {
        // Duplicate ids are kept and give one card each.
        val uwids = intent.getStringArrayListExtra("extra_review_words").orEmpty() +
            intent.getStringArrayListExtra("extra_new_words").orEmpty()
        launch(Dispatchers.IO) {
            // Sets the uwid on each loaded entry because answer() builds the saved record from
            // word.uwid.
            val loaded = uwids.mapNotNull { uwid -> reviewViewModel.getDictWordByUwid(uwid)?.also { it.uwid = uwid } }
            withContext(Dispatchers.Main) {
                words = loaded
                adapter = ReviewStudyCardAdapter(loaded)
                findViewById<ViewPager2>(R.id.vp_review_cards).adapter = adapter
                showProgress()
            }
        }
    }

    private fun answer(success: Boolean) {
        // adapter stays null until loading ends, so taps before then do nothing.
        val adapter = adapter ?: return
        // After the last card the cursor equals words.size, so getOrNull gives null and any
        // further tap is ignored.
        val word = words.getOrNull(adapter.currentPosition) ?: return
        if (success) known++
        val entity = ExamQuestionEntity(word.uwid, 1, word.word)
        // The save runs on IO and is not waited for, so the next card shows at once.
        launch(Dispatchers.IO) { saveLearningRecord(entity, success, RecordSource(source)) }
        adapter.currentPosition++
        if (adapter.currentPosition < words.size) {
            findViewById<ViewPager2>(R.id.vp_review_cards).currentItem = adapter.currentPosition
            showProgress()
        } else {
            showResult()
        }
    }

    private fun showProgress() {
        // The cursor counts from 0, so 1 is added: the first of 3 cards reads as 1 of 3.
        findViewById<TextView>(R.id.tv_review_progress).text =
            getString(R.string.review_progress, (adapter?.currentPosition ?: 0) + 1, words.size)
    }

    /** The review is over: how many of the words were known. */
    fun showResult() {
        // The answer buttons are hidden as well, so no more answers can be given once the result
        // is shown.
        findViewById<View>(R.id.ll_review_answer).visibility = View.GONE
        findViewById<View>(R.id.vp_review_cards).visibility = View.GONE
        findViewById<View>(R.id.ll_review_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_review_result).text = getString(R.string.review_result, known, words.size)
    }
}
