/*
 * A suspend function object that splits text into single-character entities. Each entity gets an
 * empty pinyin and an SVG string looked up for that character. The list goes to the view model's
 * LiveData through postValue, so this can run off the main thread. Any exception is only logged
 * with its message, and nothing is posted in that case.
 */
package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ChinesePinyinEntity
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

internal class PinyinConverter(val viewModel: SvgSelectViewModel,
                               val text: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val list = ArrayList<ChinesePinyinEntity>()
            // A null text posts an empty list. toList splits by UTF-16 char, so a surrogate pair
            // becomes two entries.
            text?.toList()?.forEachIndexed { _, char ->
                var chinese = ChinesePinyinEntity(char.toString(), "")
                chinese.svgFileString = SvgSelectViewModel.lookupSvgForWord(char.toString())
                list.add(chinese)
            }
            viewModel.pinyinEntities.postValue(list)
        }.exceptionOrNull()?.let {
            WelderexLogApi.error(BaseViewModel.TAG, it.message)
        }
    }
}
