package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.home.ui.HomeMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welderex.framework.api.WelderexAppThreadApi

/**
 * Long press on a word of the home page's lookup history: after the user confirms, the word
 * leaves the history and the pages showing the history reload it.
 */
class WordItemLongClickListener(private val fragment: HomeMainFragment) : BaseQuickAdapter.OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        val uwid = adapter?.data?.getOrNull(position) as? String ?: return false
        val word = (view?.findViewById<View>(R.id.tv_history_word) as? android.widget.TextView)?.text ?: uwid
        AppNavigator.showConfirmDialog(
            fragment.context, null, fragment.getString(R.string.home_history_delete_confirm, word),
            fragment.getString(android.R.string.ok)
        ) { dialog ->
            dialog?.dismiss()
            WelderexAppThreadApi.executeTask {
                WordSearchViewModel.deleteHistory(uwid)
                fragment.sharedModel?.historyUpdates?.postValue(
                    hashMapOf("home_main_activity" to true, "suggestion_activity" to true)
                )
            }
        }
        return true
    }
}
