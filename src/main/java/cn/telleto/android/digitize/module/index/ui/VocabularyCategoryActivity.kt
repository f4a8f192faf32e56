/*
 * Shows the vocabulary category page with its toolbar title. As click listener, it opens
 * VocabularyListActivity and passes the tapped view's tag as the "extra_index_type" extra.
 */
package cn.telleto.android.digitize.module.index.ui

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class VocabularyCategoryActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_vocabulary_category
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.title_vocabulary_category)
    }

    /**
     * A tapped category (its tag is the index type) opens its VocabularyListActivity.
     */
    override fun onClick(v: View?) {
        // A null view or tag sends a null extra. A tag that is not a String makes the cast throw.
        startActivity(Intent(this, VocabularyListActivity::class.java).putExtra("extra_index_type", v?.tag as String?))
    }

    override fun initData2() {

    }
}
