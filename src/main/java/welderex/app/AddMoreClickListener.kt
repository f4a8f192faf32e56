package welderex.app

import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.module.home.column.StudyColumnActivity
import cn.telleto.android.digitize.module.home.ui.HomeColumnFragment

/**
 * The "add more" footer of the home columns: opens the column manager (request 17185, the same
 * request as the add button of a column title). type tells which footer: 1 is the home column list.
 */
class AddMoreClickListener(private val fragment: HomeColumnFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivityForResult(Intent(fragment.context, StudyColumnActivity::class.java), 17185)
    }
}
