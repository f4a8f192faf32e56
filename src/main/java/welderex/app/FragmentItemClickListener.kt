/*
 * Routes item taps from three kinds of list screens to their actions, picking the branch by the
 * listType given at construction and casting the held fragment to the type that branch expects.
 * Type 0 clears a per-item badge preference, refreshes the row and opens a word or sentence
 * collection screen. Type 1 hands a tapped word string to the host word-pages activity. Any other
 * value drives the expandable category list of a book-select dialog.
 */
package welderex.app

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.collection.ui.CollectionContentFragment
import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategorySectionBean
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.widgets.dialog.DialogIndexBookSelect
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The fragment must match listType (0: CollectionContentFragment, 1: WordPageFragment, anything
 * else: DialogIndexBookSelect), or the cast in onItemClick throws ClassCastException.
 */
class FragmentItemClickListener(
    private val fragment: Fragment,
    private val listType: Int
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (listType) {
            0 -> {
                (fragment as CollectionContentFragment).run {
                    val infoBean = this.adapter?.getItem(position)
                    // The key is built from the item's fid and type, so fid 12 with type 1 gives
                    // red_point_collection_item_fid_12_1; a null item puts null in both slots.
                    PreferenceDelegate.putPreference(
                        "red_point_collection_item_fid_${infoBean?.fid}_${infoBean?.type}",
                        false
                    )
                    BaseApplication.instance.getCollectionCategoryMaxCount()
                    // Rebinds only the tapped row so it redraws after the preference change.
                    this.adapter?.notifyItemChanged(position)

                    // Here type is the fragment's own property, not the item's: values 1 and 7
                    // open the word screen, and every other value opens the sentence screen.
                    val intent: Intent = when (type) {
                        1, 7 -> {
                            Intent(context, CollectionWordActivity::class.java)
                        }

                        else -> {
                            Intent(context, CollectionSentenceActivity::class.java)
                        }
                    }
                    intent.putExtra("extra_item_type", type)
                    intent.putExtra("extra_item_id", this.adapter?.data!![position].fid)
                    intent.putExtra("extra_item_name", this.adapter?.data!![position].name)
                    this@run.startActivity(intent)
                }
            }

            1 -> {
                (fragment as WordPageFragment).run {
                    // Non-string items, and hosts other than WordPagesActivity, are ignored
                    // silently.
                    val word = (adapter?.getItem(position)) as? String
                    if (word != null) {
                        WordExtraInfo(word)
                        (this@run.activity as? WordPagesActivity)?.showWord(word)
                    }
                }
            }

            else -> {
                (fragment as DialogIndexBookSelect).run {
                    val multiItemEntity = this.adapter?.getItem(position) as MultiItemEntity?
                    when (multiItemEntity) {
                        is StudyCategoryChildBean -> {
                            // A child with view type 102 rebuilds its section instead of selecting
                            // a book.
                            if (multiItemEntity.viewType == 102) {
                                // Falls back to section 0 when the adapter is null or gives no
                                // parent position.
                                val parentPosition = this.adapter?.getParentPosition(multiItemEntity) ?: 0
                                val parent = viewModel.categoryList?.get(parentPosition) as StudyCategorySectionBean
                                // 关闭其他的展开
                                this@run.adapter?.collapse(parentPosition, false, true)
                                // The section is collapsed, its children are replaced according to
                                // the tapped row's expanded flag, and then it is expanded again so
                                // the new children show.
                                if (multiItemEntity.expanded) {
                                    this@run.adapter?.setData(
                                        parentPosition,
                                        parent.createCategoryWithMore(
                                            BaseApplication.instance.getCollectionCategoryMaxCount()
                                        )
                                    )
                                } else {
                                    this@run.adapter?.setData(
                                        parentPosition,
                                        parent.showAllChild(
                                            BaseApplication.instance.getCollectionCategoryMaxCount()
                                        )
                                    )
                                }
                                // 展开新的
                                this@run.adapter?.expand(parentPosition)
                            } else {
                                // Selecting a book stores its id, or null when the child carries
                                // no book info.
                                this@run.adapter?.selectedBookId = multiItemEntity.bookInfo?.bookId
                            }
                        }
                    }
                }
            }
        }
    }
}
