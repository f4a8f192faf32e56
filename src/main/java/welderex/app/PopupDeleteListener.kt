package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceMainFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import welderex.hub.CollectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The action chosen in a sentence row's menu. "Mark" puts the folder's position label
 * (table_user_label, type 5, domain = folder id) on this sentence, or clears it when the sentence
 * already holds it. "Delete" removes the sentence from the folder, then the list is loaded again.
 * position is the row's place in the list; action is what the row passed along with it.
 */
class PopupDeleteListener(
    private val currentUuid: String?,
    private val entity: MultiItemEntity,
    private val fragment: CollectionSentenceMainFragment,
    private val position: Int,
    private val action: Int,
) : (Int) -> Unit {

    override fun invoke(viewId: Int) {
        val sentence = (entity as FavoriteWordItem).favoriteSentence ?: return
        when (viewId) {
            R.id.collect_label_ll -> {
                val label = if (currentUuid == sentence.uwid) "" else sentence.uwid
                CollectionRepository.saveUserLabel("${fragment.itemId}", label, 5)
                fragment.contentAdapter?.let {
                    val previous = it.selectedPosition
                    it.selectedUwid = label
                    // The next menu of any row starts from the new label.
                    it.itemClickListener = CollectionItemPopupAction(fragment, label)
                    it.notifyItemChanged(position)
                    if (previous != null) it.notifyItemChanged(previous)
                }
            }
            R.id.collect_delete_ll -> {
                fragment.launch(Dispatchers.Main) {
                    val deleted = withContext(Dispatchers.IO) {
                        CollectionRepository.deleteWords(5, sentence.fid, mutableListOf(sentence.uwid!!))
                    }
                    if (deleted) {
                        fragment.startLoad(fragment.englishSortType)
                    } else {
                        fragment.showToast(fragment.getString(R.string.delete_fail))
                    }
                }
            }
        }
    }
}
