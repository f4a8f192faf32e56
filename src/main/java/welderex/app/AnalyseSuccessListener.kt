package welderex.app

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.text.MLText
import com.welderex.lib.ocr.PhotoHmsTranslationActivity

/** The photo's text is kept on the screen, which then translates it. */
class AnalyseSuccessListener(private val activity: PhotoHmsTranslationActivity) : OnSuccessListener<MLText> {
    override fun onSuccess(result: MLText) {
        activity.recognizeResult = result
        activity.finishTranslation()
    }
}
