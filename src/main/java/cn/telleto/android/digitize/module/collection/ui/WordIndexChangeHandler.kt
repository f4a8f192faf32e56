/*
 * For a non-null sort index, stores it in the fragment's sortType and reloads data with it; a null
 * index is ignored.
 */
package cn.telleto.android.digitize.module.collection.ui

/**
 * 词条排序方式变化处理器
 */
class WordIndexChangeHandler(private val fragment: CollectionWordMainFragment) : Function1<Int?, Unit> {

    override fun invoke(index: Int?) {
        index?.let { idx ->
            fragment.sortType = idx
            fragment.loadData(idx)
        }
    }
}
