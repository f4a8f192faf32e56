/*
 * Opens the tapped suggestion's word page. Type 0 expects a local-suggestion fragment; any other
 * type expects a word dialog that delegates to its parent fragment.
 */
package welderex.app

import android.view.View
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.dict.ui.SearchLocalSuggestionFragment
import cn.telleto.android.digitize.widgets.dialog.DialogWordShow
import com.chad.library.adapter.base.BaseQuickAdapter

class SuggestionItemClickListener(private val fragment: Fragment, private val type: Int) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (type) {
            // The fragment cast throws if the type does not match the fragment's class.
            0 -> (fragment as SearchLocalSuggestionFragment).run {
                if (position >= 0)
                    openWordPageAt(0, suggestionAdapter?.getItem(position) as String?)
            }
            else -> (fragment as DialogWordShow).run {
                (wordAdapter?.getItem(position) as String?)?.run {
                    // Empty or missing words are ignored, as is a parent that is not a
                    // BaseFragment.
                    if (isNotEmpty() && parentFragment is BaseFragment)
                        (parentFragment as BaseFragment).openWordPageAt(0, this)
                }
            }
        }
    }
}
