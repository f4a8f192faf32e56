package welderex.app

import android.content.Intent
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/** What the course outline may do with downloads, and the way to membership from there. */
object DownloadConfig {

    /** Whether lesson media may be downloaded now; with [prompt] a refusal is told. */
    fun canDownload(prompt: Boolean): Boolean = LessonSequenceRepo.checkDownloadPermission(prompt)

    /** Records that the downloads of the course [dtype] were queued. */
    fun submit(dtype: String?, fromMenu: Boolean) {
        WelderexLogApi.uLog("DownloadConfig->submit() dtype=$dtype fromMenu=$fromMenu")
    }

    /** Opens the membership purchase page for the course [dtype]. */
    fun buyVip(dtype: String?, fromLesson: Boolean) {
        WelderexLogApi.uLog("DownloadConfig->buyVip() dtype=$dtype fromLesson=$fromLesson")
        val app = AppBaseApplication.application
        app.startActivity(Intent(app, ProductPurchaseActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
