/*
 * Starts speech recognition for a VoiceTranslationActivity when its speech flag is set, checking
 * network first and then the record-audio permission.
 */
package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.framework.api.WelderexAppPermissionApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.lib.ocr.VoiceTranslationActivity

class DeferredRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                // Every kind takes this branch, so target must be a VoiceTranslationActivity or
                // the cast throws ClassCastException.
                val activity = target as VoiceTranslationActivity
                if (activity.speechActive) {
                    val language = activity.viewModel.language.value.toString()
                    // Without a network connection only a toast appears, and neither the
                    // recognizer nor the permission request runs.
                    if (!WelderexAppRequestApi.isNetworkAvailable(AppBaseApplication.application)) {
                        WelderexAppUiApi.showToast(R.string.no_network)
                    } else if (WelderexAppPermissionApi.isPermissionGranted("android.permission.RECORD_AUDIO")) {
                        WelderexAppSpeechApi.onSpeechRecognizerStart(activity, language, true, activity.speechCallback)
                        // postValue hands the value to the main thread later instead of setting it
                        // synchronously.
                        activity.viewModel.isRecognizing.postValue(true)
                    } else {
                        // If the permission is missing, it is requested with code 1001, and
                        // RecordAudioPermissionCallback handles the outcome.
                        WelderexAppPermissionApi.doSomethingWithCheckPermissionInActivity(
                            activity,
                            "android.permission.RECORD_AUDIO",
                            1001,
                            RecordAudioPermissionCallback
                        )
                    }
                }
            }
        }
    }
}
