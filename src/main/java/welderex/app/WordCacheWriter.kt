package welderex.app

import cn.telleto.android.digitize.pojo.WordCacheInfo

/**
 * Fills table_word_cache with the headword of each of uwids, read from the dictionary, filed under
 * the first letter of its pinyin ("#" when it has none). progressLiveData receives the share done
 * so far, from 0 to 100.
 */
suspend fun WordCacheViewModel.cacheWords(uwids: List<String>) {
    cacheUnder(uwids, null, 0, uwids.size)
}

/**
 * Fills table_word_cache with the words of every group, each word filed under its group's name
 * (a course or a sub-book).
 */
suspend fun WordCacheViewModel.cacheGroupedWords(groups: Map<String, List<String>>) {
    val total = groups.values.sumOf { it.size }
    var done = 0
    for ((name, uwids) in groups) {
        cacheUnder(uwids, name, done, total)
        done += uwids.size
    }
}

private fun WordCacheViewModel.cacheUnder(uwids: List<String>, header: String?, done: Int, total: Int) {
    val batch = ArrayList<WordCacheInfo>()
    uwids.forEachIndexed { i, uwid ->
        val word = getDictWordByUwid(uwid)
        batch.add(WordCacheInfo().apply {
            this.uwid = uwid
            this.word = word?.word ?: ""
            this.header = header ?: (word?.info?.pinyin ?: word?.pinyin)?.firstOrNull()?.uppercase() ?: "#"
        })
        if (total > 0) progressLiveData.postValue((done + i + 1) * 100 / total)
    }
    WordCacheStore.insertWords(batch)
}
