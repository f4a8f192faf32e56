package cn.telleto.android.digitize.module.lesson.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindow
import com.welderex.framework.api.WelderexAppUiApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welderex.app.ClickDispatcher4
import welderex.app.StudyReviewViewModel
import welderex.app.ViewClickHandler
import welderex.app.VisibilityCallback

/**
 * The study page of one plan ("extra_source_key"): the book, today's new words and due reviews;
 * "start" loads today's words (StudyReviewLoader) and opens the review, "plan" edits the plan.
 */
class StudyReviewFragment : BaseFragment(), VisibilityCallback {

    val viewModel: StudyReviewViewModel by lazy {
        ViewModelProvider(this).get(StudyReviewViewModel::class.java)
    }

    val bookKey: String by lazy { arguments?.getString("extra_source_key").orEmpty() }

    /** The book the plan's book belongs to (the plan's own book when it has no parent). */
    val bookRootId: String get() = viewModel.memorizeUnitInfo.value?.book?.bookId ?: bookKey

    @JvmField
    var reviewPlanEditWindow: ReviewPlanEditWindow? = null

    override fun getLayoutId(): Int = R.layout.fragment_study_review

    override fun initView() {
        reviewPlanEditWindow = ReviewPlanEditWindow(requireActivity()).apply { onSaveListener = { initData() } }
        findCachedView(R.id.btn_review_start)!!.setOnClickListener(ViewClickHandler(this, 1))
        findCachedView(R.id.btn_review_edit_plan)!!.setOnClickListener(ClickDispatcher4(this, 2))
        viewModel.memorizeUnitInfo.observe(viewLifecycleOwner) { info ->
            (findCachedView(R.id.tv_review_book_title) as TextView).text =
                info.reviewPlanCategory?.title ?: info.book?.title ?: bookKey
            launch(Dispatchers.IO) {
                val groups = viewModel.wordGroups()
                val news = groups?.get(4)?.size ?: 0
                val reviews = groups?.get(5)?.size ?: 0
                launch(Dispatchers.Main) {
                    (findCachedView(R.id.tv_review_today) as TextView).text =
                        getString(R.string.review_today_tasks, news, reviews)
                }
            }
        }
    }

    override fun initData() {
        launch(Dispatchers.IO) { viewModel.load(bookKey) }
    }

    /** The plan was edited: its page is loaded again. */
    override fun onVisibilityChanged(visible: Boolean) {
        initData()
    }

    /** Opens the review of today's words: [reviews] due again, [news] still to learn. */
    fun showReviewWords(reviews: ArrayList<String>?, news: ArrayList<String>?) {
        if (reviews.isNullOrEmpty() && news.isNullOrEmpty()) {
            WelderexAppUiApi.showToast(R.string.review_plan_finish)
            return
        }
        startActivity(Intent(context, ReviewStudyActivity::class.java)
            .putExtra("extra_source_key", bookKey)
            .putStringArrayListExtra("extra_review_words", reviews ?: ArrayList())
            .putStringArrayListExtra("extra_new_words", news ?: ArrayList()))
    }

    /** Sends today's words as Anki import lines (word, tab, definition). */
    fun exportAnkiFile() {
        val groups = viewModel.wordGroups() ?: return
        val lines = (groups[8].orEmpty() + groups[7].orEmpty()).mapNotNull { viewModel.getDictWordByUwid(it) }
            .joinToString("\n") { "${it.word}\t${it.def.orEmpty()}" }
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, lines), getString(R.string.review_export_words)))
    }

    /** The words are loaded: the loading dialog goes. */
    fun onDataLoaded() {
        refreshActivity()
    }

    override fun onResume() {
        super.onResume()
        if (view != null) initData()
    }

    companion object {
        fun newInstance(bookKey: String) = StudyReviewFragment().apply {
            arguments = android.os.Bundle().apply { putString("extra_source_key", bookKey) }
        }
    }
}
