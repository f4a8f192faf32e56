/*
 * Shows the notes screen: getLayoutId supplies activity_notes, initView finds the toolbar title
 * view and sets the study_my_notes text, and initData2 loads nothing.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.widget.TextView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class NotesActivity : BaseActivity() {
    override fun initData2() {

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_notes
    }

    override fun initView() {
        val tvToolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        tvToolbarTitle.text = getString(R.string.study_my_notes)
    }

}
