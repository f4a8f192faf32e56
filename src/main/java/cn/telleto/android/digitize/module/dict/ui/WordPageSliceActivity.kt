package cn.telleto.android.digitize.module.dict.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * One word's entry page on its own, without the paging between words ("extra_data" holds the
 * word), for dictionaries whose pages come in slices.
 */
class WordPageSliceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_page_slice)
        if (savedInstanceState == null) {
            val extra = intent.getSerializableExtra("extra_data") as? WordExtraInfo
            val fragment = WordPageFragment()
            fragment.arguments = bundleOf("extra_uwid" to extra?.word_uwid)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_word_page_slice, fragment)
                .commit()
        }
    }
}
