package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The lookup-history screen ("view all" on the search page): it holds the history list in its
 * edit mode, where rows are selected and deleted. Leaving the edit mode closes the screen.
 */
class LookupHistoryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_lookup_history

    override fun initView() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LookupEnglishHistoryEditFragment())
                .commit()
        }
    }

    override fun initData2() {}

    fun exitEditMode() {
        finish()
    }
}
