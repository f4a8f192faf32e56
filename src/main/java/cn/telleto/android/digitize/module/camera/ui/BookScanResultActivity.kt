/*
 * Shows one page's words from a QrCodeParser scoped to this activity through ViewModelProvider,
 * and steps between pages. showPage stores the page, sets the title and asks the view model to
 * load it; the pageData LiveData then refills the list. The adapter calls back into this activity
 * for sound, stroke, mistake and word taps.
 */
package cn.telleto.android.digitize.module.camera.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.base.binding.BaseViewBindingActivity
import cn.telleto.android.digitize.databinding.ActivityBookScanResultBinding
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogStrokeShow
import welderex.app.QrCodeParser

/**
 * The words of a scanned book page (extra `extra_key_page`): pinyin headers with their words
 * (level, radical, strokes, structure; sound, stroke animation, common mistakes); a word opens its
 * entry; the page buttons go to the page before and after.
 */
class BookScanResultActivity : BaseViewBindingActivity<ActivityBookScanResultBinding>(),
    BookScanWordListAdapter.QrItemClickListener {

    private val viewModel by lazy { ViewModelProvider(this).get(QrCodeParser::class.java) }
    private var page = 0

    override fun getLayoutId(): Int = R.layout.activity_book_scan_result

    override fun initView() {
        val adapter = BookScanWordListAdapter(viewModel, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.pageData.observe(this) { adapter.setNewData(it) }
        // The previous button does nothing on page 1, so the page never drops below 1; from page 2
        // it goes to 1. The next button has no upper bound here.
        binding.btnPrePage.setOnClickListener { if (page > 1) showPage(page - 1) }
        binding.btnNextPage.setOnClickListener { showPage(page + 1) }
    }

    override fun initData2() {
        // Without the extra, page 1 is shown.
        showPage(intent.getIntExtra("extra_key_page", 1))
    }

    private fun showPage(page: Int) {
        this.page = page
        title = getString(R.string.scan_history_page, page)
        viewModel.loadPage(page)
    }

    override fun onPlaySound(v: View, word: String) {
        viewModel.playSound(lifecycleScope, null, null, word, "cn", true)
    }

    override fun onSvgPlayClick(v: View) {
        // The tapped view's tag is passed as the dialog's "extra_key"; a null tag passes a null
        // argument.
        DialogStrokeShow().apply { arguments = bundleOf("extra_key" to v.tag as String?) }
            .show(supportFragmentManager, "DialogStrokeShow")
    }

    override fun onFallibilityClick(v: View) {
        @Suppress("UNCHECKED_CAST")
        val mistakes = v.tag as List<String>? ?: return
        AlertDialog.Builder(this).setTitle(R.string.book_scan_fallibility)
            .setItems(mistakes.toTypedArray(), null).show()
    }

    override fun onWordClick(v: String) {
        openWordPageByUwid(this, v)
    }
}
