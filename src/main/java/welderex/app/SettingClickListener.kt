package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.widgets.dialog.DialogEnglishWordDetailSetting

/**
 * The settings button of an entry page: shows the word-page settings dialog over the page.
 */
class SettingClickListener(private val activity: FuluContentWebActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DialogEnglishWordDetailSetting().show(activity.supportFragmentManager, "DialogEnglishWordDetailSetting")
    }
}
