/*
 * Each toggle adds or removes the id in the given set, then passes that set to the fragment and
 * redraws its content adapter.
 */
package cn.telleto.android.digitize.module.collection.ui

/**
 * 例句选中状态变化处理器
 */
class SentenceSelectionChangeHandler(
    private val fragment: CollectionSentenceMainFragment,
    private val selectedIds: MutableSet<Int>
) : Function2<Int?, Boolean?, Unit> {

    override fun invoke(id: Int?, isChecked: Boolean?) {
        if (isChecked!!) {
            selectedIds.add(id!!)
        } else {
            selectedIds.remove(id!!)
        }
        fragment.apply {
            // The same set object is assigned, not a copy, so it stays shared with this handler.
            englishCheckType = selectedIds
            contentAdapter?.displayOptions = englishCheckType
            contentAdapter?.notifyDataSetChanged()
        }
    }
}
