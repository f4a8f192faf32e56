package welderex.app

import android.view.View
import android.widget.EditText
import cn.telleto.android.digitize.module.fulu.ui.FuluCkxxActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppKeyboardApi

/**
 * The buttons of the reference-information search row: kind 0 (delete) empties the text, kind 1
 * (cancel) empties it too and closes the row and the keyboard.
 */
class CancelClickListener(private val activity: FuluCkxxActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val input = activity.findCachedView(R.id.tv_search_content) as EditText
        input.setText("")
        if (kind == 1) {
            WelderexAppKeyboardApi.hideKeyboard(input)
            activity.searchViewModel.introInfo.postValue(false)
        }
    }
}
