package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity

/**
 * The search button of an entry page (dtype 107): opens the word search screen.
 */
class WordSearchClickListener(private val activity: FuluContentWebActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, WordSearchActivity::class.java))
    }
}
