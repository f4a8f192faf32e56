/*
 * Handles row clicks by kind: 2 expands or collapses a header in the category adapter, and 3
 * collects a word or opens the collection dialog. The first, second and third fields are untyped
 * and cast per kind, so callers must pass the view holder, the row item and the adapter or view in
 * that order. The word constructor fixes kind to 3, and any other kind does nothing.
 */
package welderex.app

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryLeftAdapter
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection

import welderex.hub.CollectionRepository

class ItemClickListener : View.OnClickListener {
  val kind: Int
  val first: Any?
  val second: Any?
  val third: Any?

  constructor(
    first: Any?,
    second: Any?,
    kind: Int,
    third: Any?
  ) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  override fun onClick(view: View) {
    lateinit var dialogFragment: DialogAddCollection
    when (kind) {
      2 -> {
        val viewHolder = first as BaseViewHolder
        val item = second as ShufaHeaderItem
        val categoryLeftAdapter = third as VocabularyCategoryLeftAdapter
        val position = viewHolder.adapterPosition
        // A negative position means the holder is no longer bound to an adapter row, so the click
        // is ignored.
        if (position < 0) {
          return
        }
        if (item.isExpanded) {
          categoryLeftAdapter.collapse(position)
        } else {
          categoryLeftAdapter.expand(position)
        }
      }
      3 -> {
        val word = second as DictWord
        val viewHolder = first as BaseViewHolder
        val wordAdapter = third as ContextualDictView
        run {
          if (WelderexAppAccountApi.isLogin()) {
            var isCollected = CollectionRepository.isWordInCollection(word.uwid)
            // 99999 is the delegate's default and is treated here as no default folder set.
            val defaultFolderId by PreferenceDelegate("default_scb_fid", 99999)
            if (!isCollected && defaultFolderId != 99999) {
              // With a default folder the word is added directly, as type 1 for a top-level word
              // or 5 when it has a parent uwid. The icon is then set from a fresh lookup, so it
              // shows what was actually stored.
              CollectionRepository.addCollectionWord2(
                if (word.parentUwid.isNullOrEmpty()) 1 else 5,
                defaultFolderId,
                word.uwid
              )
              isCollected = CollectionRepository.isWordInCollection(word.uwid)
              if (isCollected) {
                viewHolder.itemView.findViewById<ImageView>(R.id.iv_collect)
                  .setImageResource(R.drawable.ic_collect_selected)
              } else {
                viewHolder.itemView.findViewById<ImageView>(R.id.iv_collect)
                  .setImageResource(R.drawable.ic_collect_unselect)
              }
            } else {
              // A word that is already collected, or a missing default folder, opens the
              // collection dialog; if none is returned, the click ends here.
              dialogFragment = AppNavigator.showCollectionDialog(
                wordAdapter.context as BaseActivity,
                if (word.parentUwid.isNullOrEmpty()) 1 else 5,
                word.uwid!!
              ) ?: return@run
              // 收藏对话框关闭后刷新收藏图标
              dialogFragment.dismissCallback = {
                isCollected = CollectionRepository.isWordInCollection(word.uwid)
                viewHolder.itemView.findViewById<ImageView>(R.id.iv_collect)
                  .setImageResource(
                    if (isCollected) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect
                  )
              }
            }
          } else {
            // Logged-out users get a confirm dialog whose positive action is SignOnDialogAction.
            AppNavigator.showConfirmDialog(
              wordAdapter.context,
              null,
              R.string.add_collection_after_sign_on,
              R.string.sign_on_now,
              SignOnDialogAction(wordAdapter)
            )
          }
        }
      }
    }
  }

  constructor(word: DictWord, viewHolder: BaseViewHolder, wordAdapter: ContextualDictView) {
    kind = 3
    second = word
    first = viewHolder
    third = wordAdapter
  }
}
