/*
 * For a non-null sort index, stores it in the fragment's englishSortType and reloads entries with
 * it; a null index is ignored.
 */
package cn.telleto.android.digitize.module.collection.ui

/**
 * 例句排序方式变化处理器
 */
class SentenceIndexChangeHandler(private val fragment: CollectionSentenceMainFragment) : Function1<Int?, Unit> {

    override fun invoke(index: Int?) {
        index?.let { idx ->
            fragment.englishSortType = idx
            fragment.loadEntries(idx)
        }
    }
}
