package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the case of ActivityClickListener whose
// screen is not in the build (WelderexUserInfoActivity, which needs the sign-in module). Its line
// stands as it was in ActivityClickListener.kt; move it back into that when when its screen joins.

import com.welderex.account.ui.WelderexUserInfoActivity

internal class ActivityClickListenerPending(private val activity: Any, private val type: Int) {
    fun onClick() {
        when (type) {
            3 -> (activity as WelderexUserInfoActivity).finishActivity()
        }
    }
}
