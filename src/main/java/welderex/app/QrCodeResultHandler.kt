/*
 * Handles the text read from a QR code scan. An empty or null result goes to a debounced action in
 * the view model's scope. Otherwise scans within two seconds of the last accepted one are dropped,
 * and the result is parsed into a page number. A positive page plays the scan sound, records the
 * page and opens the result screen. Page 0 opens the scan guide, and a negative page only logs.
 */
package welderex.app

import android.content.Intent
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.camera.ui.BookScanGuideActivity
import cn.telleto.android.digitize.module.camera.ui.BookScanResultActivity
import cn.telleto.android.digitize.module.camera.ui.QrCodeXFragment
import com.welderex.log.api.WelderexLogApi
import kotlin.jvm.internal.Ref

class QrCodeResultHandler(receiver: QrCodeXFragment): (Any?) -> Unit {
    val receiver = receiver
    override fun invoke(p1: Any?) {
        // A non-null argument that is not a String makes this cast throw.
        val result = p1 as String?
        if (result == null || result.isEmpty()) {

            val viewModelScope = receiver.viewModel.viewModelScope
            val action = QrCodeEmptyResultAction(receiver)
            // A new, empty job reference is created on every empty result.
            val jobRef = Ref.ObjectRef<Any?>()
            DebouncedAction(jobRef, viewModelScope, action).invoke()

            return
        }
        val pm = System.currentTimeMillis()
        WelderexLogApi.error(receiver.tag, "onQRCodeRead start: result= $result" + "tm--" + pm)
        // With lastScanTime at 9000 ms, a scan at 10000 is dropped and one at 11500 is accepted.
        // The time is stored before parsing, so even a result that yields no page restarts the
        // window.
        if (pm - receiver.lastScanTime < 2000) {
            return
        }
        receiver.lastScanTime = pm
        val page = PageCodeParser.parse(result)
        if (page > 0) {
            // The page update and the activity start run while holding the fragment's monitor, so
            // they exclude other code that locks on the same fragment.
            synchronized(receiver) {
                WelderexLogApi.error(receiver.tag, "showPageContent()")
                val soundPool = receiver.soundPool
                if (soundPool != null) {
                    // SoundPool.play arguments are sound id, left and right volume at 0.8,
                    // priority 1, loop 0 (play once) and normal rate 1.0.
                    soundPool.play(
                        receiver.soundId,
                        0.8f,
                        0.8f,
                        1,
                        0,
                        1.0f
                    )
                }
                receiver.currentPage = page
                PageCodeParser.markPage(page)

                val intent = Intent(receiver.context, BookScanResultActivity::class.java)
                intent.putExtra("extra_key_page", page)
                receiver.startActivity(intent)
            }

        } else if (page == 0) {
            // Only page 0 reaches this branch; negative pages fall through to the end log.
            receiver.startActivity(Intent(receiver.context, BookScanGuideActivity::class.java))
        }
        WelderexLogApi.error(receiver.tag, "onQRCodeRead: end " + "tm--" + System.currentTimeMillis())
    }
}
