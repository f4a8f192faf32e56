/*
 * Click listener shared by two list adapters and chosen by kind. Kind 0 handles a tapped word row
 * in CollectionEnglishSentenceContentAdapter. Every other kind plays a FuluIndexInfo item's
 * pronunciation through FuluIndexAdapter's search view model. The untyped target, adapter and
 * extra are cast for each kind, so passing a kind with the wrong set of arguments throws
 * ClassCastException on click.
 */
package welderex.app

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FuluIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.widget.AppAudioPlayView

class AdapterClickHandler(
    private val target: Any,
    private val adapter: RecyclerView.Adapter<*>,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val holder = target as BaseViewHolder
                val contentAdapter = adapter as CollectionEnglishSentenceContentAdapter
                val word = extra as DictWord
                // While the hint is visible, the first tap only reveals the definition and hides
                // the hint. Once the hint is gone, taps go to wordClickListener, and nothing
                // happens if that listener is null.
                if (holder.itemView.findViewById<TextView>(R.id.hide_sentence_define_hint).visibility == View.GONE) {
                    contentAdapter.wordClickListener?.invoke(word)
                } else {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.sentence_define_tv).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.hide_sentence_define_hint).visibility =
                        View.GONE
                    // Records the revealed row in selectedPosition, using the holder's current
                    // layout position.
                    contentAdapter.selectedPosition = holder.layoutPosition
                }
            }
            else -> {
                val item = target as FuluIndexInfo
                val indexAdapter = adapter as FuluIndexAdapter
                val audioPlayView = extra as AppAudioPlayView
                // Only the first parentPron entry is played; a null bianxiWord, a null parentPron
                // or an empty list makes the click do nothing.
                val pronounce = item.bianxiWord?.parentPron?.firstOrNull()
                if (pronounce != null) {
                    indexAdapter.searchViewModel.playSoundNew(
                        (indexAdapter.context as? BaseActivity),
                        audioPlayView,
                        item.uwid,
                        pronounce.name,
                        pronounce.lang,
                        true
                    )
                }
            }
        }
    }
}
