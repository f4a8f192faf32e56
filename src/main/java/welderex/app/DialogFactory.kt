package welderex.app

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The settings dialogs of a favourites list. type 5 is a sentence folder; any other type (1, 7) is
 * a word folder. The choice is handed to the listener set on the returned object; the caller
 * stores it.
 */
object DialogFactory {

    /** The sort order chosen, one of the list's sort codes. */
    class SortSetting {
        var listener: ((Int?) -> Unit)? = null
    }

    /** One display option (code) switched on or off. */
    class ShowSetting {
        var listener: ((Int?, Boolean?) -> Unit)? = null
    }

    /**
     * Sort codes: 10012/10013 by time added (newest / oldest first), 10010/10011 by head letter
     * (A-Z / Z-A), 10014/10015 by familiarity (words only), 10016 random. The current one (pref
     * 048_2 for words, 050_2 for sentences) is checked. Null without an activity.
     */
    fun showSortSetting(activity: Activity?, type: Int): SortSetting? {
        if (activity == null) return null
        val codes = if (type == 5) {
            intArrayOf(10012, 10013, 10010, 10011, 10016)
        } else {
            intArrayOf(10012, 10013, 10010, 10011, 10014, 10015, 10016)
        }
        val labels = codes.map {
            activity.getString(
                when (it) {
                    10012 -> R.string.sort_by_time_desc
                    10013 -> R.string.sort_by_time_asc
                    10010 -> R.string.sort_by_a_z
                    10011 -> R.string.sort_by_z_a
                    10014 -> R.string.sort_by_familiar_asc
                    10015 -> R.string.sort_by_familiar_desc
                    else -> R.string.title_random
                }
            )
        }.toTypedArray()
        val current: Int by PreferenceDelegate(if (type == 5) "050_2" else "048_2", 10012)
        val setting = SortSetting()
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_sort)
            .setSingleChoiceItems(labels, codes.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                setting.listener?.invoke(codes[which])
            }
            .show()
        return setting
    }

    /**
     * Display codes: 10018 pronunciation, 10019 definition, 10020 the word or sentence itself. The
     * current ones (pref 049_2 for words, 085_2 for sentences) are checked; each switch is handed
     * on at once. Null without an activity.
     */
    fun showShowSetting(activity: Activity?, type: Int): ShowSetting? {
        if (activity == null) return null
        val codes = intArrayOf(10018, 10019, 10020)
        val labels = arrayOf(
            activity.getString(R.string.show_pronounce),
            activity.getString(R.string.show_definition),
            activity.getString(R.string.show_content)
        )
        val sentenceOptions: Set<Int> by PreferenceDelegate("085_2", setOf(10018, 10019, 10020))
        val wordOptions: Set<Int> by PreferenceDelegate("049_2", setOf(10017, 10018, 10019, 10020))
        val current = if (type == 5) sentenceOptions else wordOptions
        val checked = BooleanArray(codes.size) { current.contains(codes[it]) }
        val setting = ShowSetting()
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_show_setting)
            .setMultiChoiceItems(labels, checked) { _, which, isChecked ->
                setting.listener?.invoke(codes[which], isChecked)
            }
            .setPositiveButton(R.string.title_confirm) { dialog, _ -> dialog.dismiss() }
            .show()
        return setting
    }
}
