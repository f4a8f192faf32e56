/*
 * Click callback that clears the fragment's search text, and does nothing when searchTextView is
 * null.
 */
package welderex.app

import android.view.View

import com.welderex.framework.ui.fragment.AppFloatingSearchFragment

class ClearSearchTextAction(private val fragment: AppFloatingSearchFragment) :
    (View) -> Unit {

    override fun invoke(it: View) {
        fragment.searchTextView?.text = null
    }
}
