/*
 * Shows a settings sheet for English word details and writes every change straight back to the
 * stored preference behind it. The preference-backed properties give each control its starting
 * state in initViews, and each control's listener writes the user's choice back. The theme tab,
 * the preview image and the full-screen image viewer all index the same two-icon list with
 * wordThemeType. Window styling is applied in onActivityCreated, and the optional dismissCallback
 * runs after the base dismissal handling.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.set.ui.ImageShowActivity
import cn.telleto.android.digitize.pojo.InsideImage
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

import com.flyco.tablayout.listener.OnTabSelectListener
import welderex.app.PreferenceDelegate
import welderex.app.setVisible

import kotlinx.android.synthetic.main.layout_dialog_english_word_detail_setting.view.*

class DialogEnglishWordDetailSetting : BaseDialogFragment(), View.OnClickListener {
    companion object {
        private val tag by lazy { "DialogEnglishWordDetailSetting" }
    }

    /** Runs when the dialog goes away, however it was closed. */
    var dismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    // Each property reads and writes through PreferenceDelegate under its own key. The
    // switch-backed ones hold 0 or 1, and the speed is kept as a string.
    var wordThemeType by PreferenceDelegate("043_02", 0)
    var autoPlayVoice by PreferenceDelegate("055", 0)
    var voicePlayTwoTimes by PreferenceDelegate("056", 0)
    var playVoiceSpeed by PreferenceDelegate("057", "1")

    // Holds exactly two icons, so wordThemeType and every tab position used to index it must be 0
    // or 1. The pair chosen depends on the educational-devices flag, and it is fixed the first
    // time it is read.
    val themeIconsLazy = lazy {
        if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
            arrayOf(
                R.drawable.english_setting_grey_block_pron,
                R.drawable.english_setting_green_block_pron
            ).toList()
        } else {
            arrayOf(
                R.drawable.english_setting_grey,
                R.drawable.english_setting_green
            ).toList()
        }
    }

    override fun initData() {}

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_english_word_detail_setting
    }

    override fun initViews() {
        rootView.fab_close.setOnClickListener(this)
        rootView.iv_theme_show.setOnClickListener(this)
        rootView.auto_play_voice_ll.visibility = View.GONE
        rootView.auto_play_voice_line.visibility = View.GONE
        // The stored value sets the switch before its listener is attached, so restoring the state
        // writes nothing back.
        rootView.switch_auto_play_voice.isChecked = autoPlayVoice == 1
        rootView.switch_auto_play_voice.setOnCheckedChangeListener { _, isChecked ->
            autoPlayVoice = if (isChecked) 1 else 0
        }

        rootView.voice_play_two_times_ll.setVisible(!WelderexAppEnvApi.isEducationalDevicesFreeApp)
        rootView.switch_voice_play_two_times.isChecked = voicePlayTwoTimes == 1
        rootView.switch_voice_play_two_times.setOnCheckedChangeListener { _, isChecked ->
            voicePlayTwoTimes = if (isChecked) 1 else 0
        }

        val tabTitles = resources.getStringArray(R.array.array_play_speed)
        rootView.speed_type_tab.setTabData(tabTitles)
        // Maps the stored speed string to a tab, for example "1.3" to tab 2. Any value other than
        // "0.7" or "1.3" shows the middle tab but stays stored as it was until the user picks a
        // tab.
        when (playVoiceSpeed) {
            "0.7" -> rootView.speed_type_tab.currentTab = 0
            "1.3" -> rootView.speed_type_tab.currentTab = 2
            else -> rootView.speed_type_tab.currentTab = 1
        }
        rootView.speed_type_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // This is the inverse of the mapping above, so each of the three tabs stores a
                // fixed string.
                val playVoiceSpeedValue = when (position) {
                    0 -> "0.7"
                    2 -> "1.3"
                    else -> "1"
                }
                playVoiceSpeed = playVoiceSpeedValue
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Declared as a local delegated variable, so each read and write inside the listener goes
        // through the stored preference.
        var fontSize by PreferenceDelegate("word_font_size_eng", 20)
        // This listener is attached before the restoring check() calls below, so restoring can
        // write the size back. A stored 17 falls to the else branch and checks rb_standard. If
        // that changes the selection, the listener maps rb_standard to 20 and stores it.
        rootView.radio_group_font.setOnCheckedChangeListener { _, checkedId ->
            fontSize = when (checkedId) {
                R.id.rb_small -> 16
                R.id.rb_middle -> 18
                R.id.rb_large -> 22
                R.id.rb_xlarge -> 24
                R.id.rb_xllarge -> 26
                else -> 20
            }
        }
        when (fontSize) {
            16 -> rootView.radio_group_font.check(R.id.rb_small)
            18 -> rootView.radio_group_font.check(R.id.rb_middle)
            22 -> rootView.radio_group_font.check(R.id.rb_large)
            24 -> rootView.radio_group_font.check(R.id.rb_xlarge)
            26 -> rootView.radio_group_font.check(R.id.rb_xllarge)
            else -> rootView.radio_group_font.check(R.id.rb_standard)
        }

        val themeTypeTitles = resources.getStringArray(R.array.english_array_skin_select)
        rootView.word_theme_type_tab.setTabData(themeTypeTitles)
        rootView.word_theme_type_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                WelderexLogApi.d(logTag, "onTabSelect() position=$position")
                wordThemeType = position
                rootView.iv_theme_show.setImageResource(themeIconsLazy.value[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Assigning the tab alone is not relied on to refresh the preview, so the image is set
        // explicitly from the same stored index.
        rootView.word_theme_type_tab.currentTab = wordThemeType
        rootView.iv_theme_show.setImageResource(themeIconsLazy.value[wordThemeType])
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A transparent background lets the layout draw its own background. The window is made
        // full width with content height and dims what lies behind it to 0.7.
        dialog!!.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.ui_style_anim_dialog_fragment)

            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.7f
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
            R.id.iv_theme_show -> {
                // Wraps the currently selected theme icon in a one-item list and opens it in
                // ImageShowActivity at position 0.
                val infos = arrayListOf<InsideImage>()
                infos.add(
                    InsideImage().apply {
                        res = themeIconsLazy.value[wordThemeType]
                    }
                )
                val intent = Intent(context, ImageShowActivity::class.java)
                intent.putExtra("extra_type", 1)
                intent.putExtra("extra_support_touch_finish", true)
                intent.putExtra("IMAGE_SCALETYPE", 1)
                intent.putExtra("extra_postion", 0)
                intent.putExtra("extra_images", infos)
                startActivity(intent)
            }
        }
    }

}
