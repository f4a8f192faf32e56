/*
 * Shows a dialog sized from the screen width that holds a waveform view. Taps on the waveform and
 * the dialog's dismissal are passed to two optional callbacks, which the host sets before showing
 * it.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.asr.widget.AppWaveformView

class DialogVoiceRecoder : BaseDialogFragment(), View.OnClickListener {

    var onWaveformClick: (() -> Unit)? = null

    var dismissCallback: (() -> Unit)? = null

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        val screenWidth = resources.displayMetrics.widthPixels
        BaseApplication.instance.getScreenHeight()
        // Width is 80% of the screen width and height is two thirds of that, both with integer
        // division, so a 1080 px wide screen gives 864 x 576.
        val widthPx = screenWidth * 80 / 100
        return Triple(widthPx, widthPx * 2 / 3, 0.7F)
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_recoder

    override fun initViews() {
        rootView.findViewById<AppWaveformView>(R.id.waveform_view).setOnClickListener(this)
    }

    override fun initData() {
        rootView.findViewById<TextView>(R.id.tv_dialog_itfk).visibility = View.GONE
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass handling, so the host's callback sees the dialog already
        // dismissed.
        dismissCallback?.invoke()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.waveform_view -> {
                onWaveformClick?.invoke()
            }
        }
    }
}
