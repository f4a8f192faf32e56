package welderex.app

import cn.telleto.android.digitize.pojo.WordCacheInfo
import cn.telleto.android.digitize.pojo.WordIndexHeaderInfo
import cn.telleto.android.digitize.pojo.WordIndexInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.CoroutineScope
import welderex.hub.CollectionRepository

/**
 * Builds the rows of a word list from uwids: the words are filed under their cached header (the
 * first pinyin letter, a course or a sub-book; "#" when not cached), the headers in first-seen
 * order with "#" last, each word with its familiarity level. Posts the headers to the index bar
 * and the rows to the list.
 */
class WordIndexBuildTask(
    private val uwids: List<String>,
    private val wordCacheMap: Map<String, WordCacheInfo>?,
    private val viewModel: ReviewWordsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sections = LinkedHashMap<String, WordIndexHeaderInfo>()
        for (uwid in uwids) {
            val cache = wordCacheMap?.get(uwid)
            val name = cache?.header?.takeIf { it.isNotEmpty() } ?: "#"
            val header = sections.getOrPut(name) { WordIndexHeaderInfo(name) }
            header.addSubItem(WordIndexInfo().apply {
                this.uwid = uwid
                indexParentKey = name
                cacheInfo = cache
                level = CollectionRepository.getFamiliarLevel(uwid)
            })
        }
        val names = sections.keys.filter { it != "#" } + sections.keys.filter { it == "#" }
        viewModel.indexHeaders.postValue(names)
        viewModel.wordItems.postValue(names.map { sections[it]!! as MultiItemEntity })
    }
}
