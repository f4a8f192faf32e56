/*
 * Click listener whose behavior is chosen by kind, with target and payload cast to the types that
 * branch expects. Kind 0 does nothing beyond its casts. Kind 2 hides the probation frame of an
 * experience-period fragment and stores the start of today in a preference. Kind 3 passes the
 * positive button to an optional dialog callback. Every other kind plays a word's pronunciation.
 */
package welderex.app

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceItemAdapter
import cn.telleto.android.digitize.module.purchase.ui.ExperiencePeriodFragment
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.widget.AppAudioPlayView
import java.util.Calendar

internal class ClickHandler4(
        private val kind: Int, private val target: Any?, private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // the click does nothing
                target as CollectionSubstanceItemAdapter
                // If target or payload has another type, these casts throw ClassCastException,
                // even though nothing else runs.
                payload as FavoriteWordItem
            }
            2 -> {
                val fragment = target as ExperiencePeriodFragment
                val lastShowExpTs = payload as PreferenceDelegate<Long>
                (fragment.view?.findViewById<View>(R.id.ll_probation) as FrameLayout?)?.visibility = View.GONE
                // remember the start of today
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // Zeroing hour, minute, second and millisecond gives local midnight: a click at
                // 14:35:20.123 stores 00:00:00.000 of the same date, in milliseconds since the
                // epoch.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // setValue ignores thisRef and property, so a local property delegating to it
                // writes the stored value.
                var lastShowTs: Long by lastShowExpTs
                lastShowTs = calendar.timeInMillis
            }
            3 -> {
                val listener = target as ((AlertDialog, Int) -> Unit)?
                val dialog = payload as AlertDialog
                // A null listener makes the click do nothing.
                listener?.invoke(dialog, DialogInterface.BUTTON_POSITIVE)
            }
            else -> {
                // Kind 1 and any other unlisted kind land here, so target must be a
                // ContextualDictView and payload a DictWord.
                val dictView = target as ContextualDictView
                val word = payload as DictWord
                // The clicked view's tag supplies the pronunciation; with no DictPronounce tag, or
                // with a null viewModel, nothing plays.
                val pronounce = v?.tag as? DictWord.DictPronounce
                if (v != null && pronounce != null) {
                    dictView.viewModel?.playSoundNew(
                        dictView.coroutineScope,
                        v.findViewById<AppAudioPlayView>(R.id.play_sound),
                        word.uwid,
                        pronounce.name,
                        pronounce.lang,
                        true,
                        SoundPlayCallback(dictView)
                    )
                }
            }
        }
    }
}
