package welderex.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentBackHelper {

    /**
     * Offers the back key to the visible fragments of fragmentManager, the top one first; a
     * BackPressHandler that handles it ends the search. Otherwise pops the back stack when it
     * has entries. Returns false when nothing was handled, so the host can close.
     */
    fun popAnyFragment(fragmentManager: FragmentManager): Boolean {
        val fragments = fragmentManager.fragments
        for (i in fragments.indices.reversed()) {
            if (handledBy(fragments[i])) {
                return true
            }
        }
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    private fun handledBy(fragment: Fragment?): Boolean {
        return fragment != null && fragment.isVisible && fragment is BackPressHandler && fragment.onBackPressed()
    }
}
