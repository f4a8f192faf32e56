/*
 * Serves three kinds of row tap through one listener, with the kind choosing how the untyped slots
 * first, second and third are cast. Kind 0 opens the hidden definition of a collected word row and
 * asks the adapter to rebind the row opened before. Kind 1 expands or collapses a knowledge-point
 * row and swaps its arrow icon. Any other kind hands a word and an audio view to a playback
 * handler. The slots must hold the types their kind casts them to, or the click throws.
 */
package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the kinds of ItemClickListener whose
// targets are not in the build (CollectionWordContentAdapter, CourseKnowledgePointAdapter with its
// constructor, ClickHandler2). Their lines stand as they were in ItemClickListener.kt.

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.collection.adapter.CollectionWordContentAdapter
import cn.telleto.android.digitize.module.home.adapter.CourseKnowledgePointAdapter
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryLeftAdapter
import cn.telleto.android.digitize.pojo.CourseKnowledgePointInfo
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.base.AppBaseDialogFragment
import com.welderex.widget.AppAudioPlayView

class ItemClickListenerPending : View.OnClickListener {
  /**
   * Value 0 or 1 picks its own branch; any other value plays audio.
   */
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
    lateinit var dialogFragment: AppBaseDialogFragment
    when (kind) {
      0 -> {
        val viewHolder = first as BaseViewHolder
        val adapter = second as CollectionWordContentAdapter
        // Acts only while the hint still shows, so tapping a row that is already open changes
        // nothing.
        if (viewHolder.itemView.findViewById<TextView>(R.id.hide_define_hint).visibility !=
          View.GONE) {
          val selectPosition = adapter.selectPosition
          // A null selectPosition means no row was opened before, so none is rebound.
          if (selectPosition != null) {
            adapter.notifyItemChanged(selectPosition)
          }
          viewHolder.itemView.findViewById<LinearLayout>(R.id.content_ll).visibility = View.VISIBLE
          viewHolder.itemView.findViewById<TextView>(R.id.hide_define_hint).visibility = View.GONE
          // Remembers this row so the next row that opens can rebind it.
          adapter.selectPosition = viewHolder.layoutPosition
        }
      }
      1 -> {
        val bean = second as CourseKnowledgePointInfo?
        val knowledgePointAdapter = third as CourseKnowledgePointAdapter
        val viewHolder = first as BaseViewHolder
        // A null bean counts as collapsed, so the tap expands the row.
        if (bean != null && bean.isExpanded) {
          knowledgePointAdapter.collapse(viewHolder.layoutPosition)
          viewHolder.itemView.findViewById<ImageView>(R.id.iv_arrow)
            .setImageResource(R.drawable.ic_arrow_up)
        } else {
          knowledgePointAdapter.expand(viewHolder.layoutPosition)
          viewHolder.itemView.findViewById<ImageView>(R.id.iv_arrow)
            .setImageResource(R.drawable.ic_arrow_down)
        }
      }
      else -> {
        // Reached by every kind except 0 and 1; with a null handler the tap does nothing.
        val word = first as String
        val parseCallback = second as ClickHandler2?
        val clickableTextMaxLineView = third as AppAudioPlayView
        parseCallback?.playAudio(word, clickableTextMaxLineView)
      }
    }
  }

  /**
   * Fills the slots the way kind 1 reads them: holder in first, bean in second, adapter in third.
   */
  constructor(courseKnowledgePointInfo: CourseKnowledgePointInfo?, courseKnowledgePointAdapter: CourseKnowledgePointAdapter, viewHolder: BaseViewHolder) {
    kind = 1
    second = courseKnowledgePointInfo
    third = courseKnowledgePointAdapter
    first = viewHolder
  }

}
