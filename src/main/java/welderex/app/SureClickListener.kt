package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity

/**
 * The toolbar's confirm ("确定") button. Mode 2 is the memorize book picker: the books were put
 * into plans as they were picked, so confirming closes the picker.
 */
class SureClickListener(private val host: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            2 -> (host as MemorizeSelectionActivity).finish()
        }
    }
}
