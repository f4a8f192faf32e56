package welderex.app

import android.view.View
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.widget.AppAudioPlayView

// type selects which adapter or view handles the click.
class ItemClickListener2(private val target: Any?, private val holder: BaseViewHolder, private val item: Any?, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // target and item must suit the type: WordShowView with DictWord (types 0 and 1 wait in
        // ItemClickListener2Pending). A mismatch throws ClassCastException.
        when (type) {
            else -> (target as WordShowView).let {
                // No sound plays without a view model; only the first pronunciation's name and
                // language are passed.
                if (it.viewModel != null)
                    it.viewModel!!.playSoundNew(it.coroutineScope, holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound), (item as DictWord).uwid, item.pron?.firstOrNull()?.name, item.pron?.firstOrNull()?.lang, true, SoundPlayCallback(it))
            }
        }
    }
}
