package welderex.app

import android.view.View
import com.welderex.account.ui.WelderexUserInfoActivity
import cn.telleto.android.digitize.module.init.ui.UserInfoCollectActivity
import kotlinx.coroutines.launch

/**
 * Click handler of a button of one screen; type says which:
 * 1 the profile screen's submit button: stores the chosen profile (and the study books that
 *   come with it), then ends the profile flow
 * 3 the account information screen's back button: closes it
 */
class ActivityClickListener(private val activity: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            1 -> {
                val page = activity as UserInfoCollectActivity
                val viewModel = page.obtainViewModel(UserLabelViewModel::class.java)
                page.launch {
                    viewModel.loadUserTags(viewModel.userLabelInfo, UserInfoCollectActivity.FinishFlowAction(page))
                }
            }
            3 -> (activity as WelderexUserInfoActivity).finishActivity()
        }
    }
}
