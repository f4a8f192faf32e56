package welderex.app

import cn.telleto.android.digitize.pojo.BianxiWordInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the entry uwid from the dictionary lexicon of dtype (".dict") and posts it as the view
 * model's wordInfo; an entry that is not there posts nothing.
 */
class LoadDictCoroutine(
    private val viewModel: WordInfoViewModel,
    private val uwid: String,
    private val dtype: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = viewModel.getCikuDataByUwid(BianxiWordInfo::class.java, uwid, ".dict", dtype.toIntOrNull() ?: 10032)
        if (info != null) {
            viewModel.wordInfo.postValue(info)
        }
    }
}
