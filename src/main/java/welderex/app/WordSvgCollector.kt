/*
 * Loads the dictionary word for a uwid and posts one ChinesePinyinEntity per character, each built
 * from the character and an empty string plus its looked-up SVG, to the view model's
 * pinyinEntities.
 */
package welderex.app

import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ChinesePinyinEntity
import cn.telleto.android.digitize.pojo.DictWord
import com.welderex.log.api.WelderexLogApi

class WordSvgCollector(
    private val repository: SvgSelectViewModel,
    private val uwid: String,
) {
    suspend fun collect() {
        try {
            // No word found means an early return with nothing posted; a found entry with a null
            // word posts an empty list.
            val dictWord = repository.getCikuDataByUwid(DictWord::class.java, uwid, ".dict", 10032)
                ?: return
            val entities = arrayListOf<ChinesePinyinEntity>()
            dictWord.word?.let { word ->
                word.forEach { char ->
                    val entity = ChinesePinyinEntity(char.toString(), "")
                    val svg = SvgSelectViewModel.lookupSvgForWord(char.toString())
                    entity.svgFileString = svg
                    if (entity.svgFileString.isNullOrEmpty()) {
                        entity.isNoSvgFlag = true
                    }
                    entities.add(entity)
                }
            }
            repository.pinyinEntities.postValue(entities)
        } catch (e: Throwable) {
            // Any throwable is only logged by message, so a failure before posting leaves
            // pinyinEntities unchanged.
            WelderexLogApi.error(BaseViewModel.TAG, e.message)
        }
    }
}
