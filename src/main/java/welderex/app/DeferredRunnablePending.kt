package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the cases of DeferredRunnable that are
// library-internal lambdas merged in by the shrinker (androidx.room AutoCloser.a, material
// CarouselLayoutManager.k, a surface view's swapBufferOnResume), which the real libraries keep for
// themselves. Their lines stand as they were in DeferredRunnable.kt.

import android.view.View
import androidx.room.AutoCloser
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.carousel.CarouselLayoutManager
import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.framework.api.WelderexAppPermissionApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.lib.ocr.VoiceTranslationActivity

/**
 * kind selects the action, and target must be of the type cast for that kind.
 */
class DeferredRunnablePending(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> AutoCloser.a(target as AutoCloser)
            1 -> CarouselLayoutManager.k(target as CarouselLayoutManager)
            2 -> (target as View).swapBufferOnResume()
        }
    }
}
