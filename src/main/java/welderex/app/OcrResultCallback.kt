package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import androidx.lifecycle.lifecycleScope
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.PhotoTranslationActivity
import kotlinx.coroutines.launch
import java.util.Vector

/**
 * The photo page's recognition result: the lines ([infos], each naming its characters by their
 * index in [words]) are translated in one batch and shown; a failure says recognition is
 * unavailable.
 */
class OcrResultCallback(private val activity: PhotoTranslationActivity) {

    fun onResult(infos: List<RouteInfo>, words: Vector<String>) {
        activity.lifecycleScope.launch {
            BatchTranslationCoroutine(infos, activity::showResults, words).execute()
        }
    }

    fun onError() {
        WelderexAppUiApi.showToast(R.string.text_recognition_unavailable)
    }
}
