// Serves `import kotlinx.android.synthetic.main.layout_dialog_english_word_detail_setting.view.*`
// (the removed Kotlin Android Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.layout_dialog_english_word_detail_setting.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.flyco.tablayout.SegmentTabLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * These extend View, not a Fragment or Activity. findViewById checks the receiver itself and then
 * its descendants, so call them on the inflated dialog layout root; each read repeats the search.
 */
val View.fab_close: FloatingActionButton get() = findViewById(R.id.fab_close)
val View.iv_theme_show: ImageView get() = findViewById(R.id.iv_theme_show)
val View.auto_play_voice_ll: LinearLayout get() = findViewById(R.id.auto_play_voice_ll)
/**
 * Declared as View, so the cast passes for any view that carries this id.
 */
val View.auto_play_voice_line: View get() = findViewById(R.id.auto_play_voice_line)
val View.switch_auto_play_voice: SwitchCompat get() = findViewById(R.id.switch_auto_play_voice)
val View.voice_play_two_times_ll: LinearLayout get() = findViewById(R.id.voice_play_two_times_ll)
val View.switch_voice_play_two_times: SwitchCompat get() = findViewById(R.id.switch_voice_play_two_times)
val View.speed_type_tab: SegmentTabLayout get() = findViewById(R.id.speed_type_tab)
val View.radio_group_font: RadioGroup get() = findViewById(R.id.radio_group_font)
/**
 * SegmentTabLayout is from a third-party tab library; the layout must use that class under this
 * id, or the read throws ClassCastException.
 */
val View.word_theme_type_tab: SegmentTabLayout get() = findViewById(R.id.word_theme_type_tab)
