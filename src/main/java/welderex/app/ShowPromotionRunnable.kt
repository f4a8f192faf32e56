package welderex.app

import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.telleto.android.digitize.module.base.BaseActivity
import com.welderex.framework.repo.db.pojo.AppPromotionInfo

/**
 * Shows the banner of [info] in [container] (replacing what it held) on the UI thread; a tap on
 * it hands the promotion to [action]. Nothing is shown when the banner file cannot be read.
 */
class ShowPromotionRunnable(
    private val info: AppPromotionInfo,
    private val container: FrameLayout,
    private val activity: BaseActivity,
    private val action: (View?, AppPromotionInfo) -> Unit
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val bitmap = BitmapFactory.decodeFile(info.bannerFilePath) ?: return
        val banner = ImageView(activity).apply {
            setImageBitmap(bitmap)
            adjustViewBounds = true
            setOnClickListener { action(it, info) }
        }
        container.removeAllViews()
        container.addView(banner)
        container.visibility = View.VISIBLE
    }
}
