package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi

/**
 * The part of the dictionary this product (its gtype) holds.
 */
object DictWordPartUtils2 {
    /** Whether the dictionary of the current gtype has the entry [uwid]. */
    fun containsUwid(uwid: String): Boolean =
        WelderexAppLexiconApi.getADict(BaseViewModel.cikuName(WelderexAppEnvApi.gtypeId.toString(), ".dict"))
            ?.readFile(uwid) != null
}
