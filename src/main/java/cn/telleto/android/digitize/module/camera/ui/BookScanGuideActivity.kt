package cn.telleto.android.digitize.module.camera.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.databinding.ActivityBookScanGuideBinding
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/** What a book's guide code (page 0) opens: how the book scan works. */
class BookScanGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityBookScanGuideBinding.inflate(layoutInflater).root)
        title = getString(R.string.book_scan_title)
    }
}
