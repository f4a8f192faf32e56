/*
 * Hosts the scan camera fragment above a list of scanned pages and keeps that list current. The
 * QrCodeParser here is scoped to the activity, so the fragment's activityViewModels() gets this
 * same instance. History flows through its historyList LiveData into the adapter, and each
 * loadHistory call refills the list.
 */
package cn.telleto.android.digitize.module.camera.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.camera.adapter.BookScanHistoryAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.PageCodeParser
import welderex.app.QrCodeParser

/**
 * The book scan page (action `action.dict.qrcode.scanning`): the camera view ([QrCodeXFragment])
 * over the scan history; a history row opens its page again, its delete button drops it.
 */
class BookScanActivity : AppCompatActivity() {

    private val viewModel: QrCodeParser by viewModels()
    private val adapter = BookScanHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_scan)
        title = getString(R.string.book_scan_title)
        // On recreation the fragment manager restores the camera fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_qr_code, QrCodeXFragment()).commit()
        }
        findViewById<RecyclerView>(R.id.rv_scan_history).apply {
            layoutManager = LinearLayoutManager(this@BookScanActivity)
            adapter = this@BookScanActivity.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, BookScanResultActivity::class.java).putExtra("extra_key_page", adapter.getItem(position)!!.page))
        }
        adapter.setOnItemChildClickListener { _, _, position ->
            PageCodeParser.removePage(adapter.getItem(position)!!.page)
            // After the removal the history is loaded again, and the observer below replaces the
            // adapter's rows.
            viewModel.loadHistory()
        }
        viewModel.historyList.observe(this) { adapter.setNewData(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the page returns, so the list reflects anything changed while it was
        // hidden.
        viewModel.loadHistory()
    }
}
