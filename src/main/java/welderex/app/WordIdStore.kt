package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.log.api.WelderexLogApi

/**
 * Reads the word ids (uwids) filed under a key (a book or course id such as "1201-3") in the
 * lexicon of a gtype. Kind 8 is the index lexicon (".index"), the only kind the app asks for.
 */
object WordIdStore {
    private const val TAG = "WordIdStore"

    /** The uwids under [key], or null when the key or the lexicon is not there. */
    fun loadWordIds(key: String?, gtype: String, kind: Int): ArrayList<String>? {
        if (key.isNullOrEmpty()) return null
        val suffix = if (kind == 8) ".index" else return null
        val json = WelderexAppLexiconApi.getADict(BaseViewModel.cikuName(gtype, suffix))?.readText(key)
            ?: return null
        return try {
            AudioStore.gsonProvider.get().fromJson(json, Array<String>::class.java)?.toCollection(ArrayList())
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }
}
