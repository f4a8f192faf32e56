/*
 * Runs a pronunciation evaluation for one word once the record-audio permission check is done.
 * When authorization holds, it looks up the word by uwid and records to a per-uwid file. The
 * speech callbacks drive a recorder dialog that is kept on the shared WordPageJsInterface: the
 * dialog is created when speech begins, gets volume updates for its waveform, and is dismissed on
 * an error or a result. A result's score is saved locally and sent to the JavaScript function
 * named by successCallback. Without authorization, a purchase dialog is shown instead.
 */
package cn.telleto.android.digitize.repo.web.js

import android.Manifest
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogVoiceRecoder
import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.asr.widget.AppWaveformView
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.CipherUtil
import com.welderex.framework.api.WelderexAppPermissionApi
import welderex.app.RecognitionCallback
import welderex.app.VolumeUpdateRunnable
import org.json.JSONObject

/**
 * 录音权限判断完成之后，调用录音评测接口
 */
internal class RequestRecordPermissionCoroutine(val wpji:WordPageJsInterface,val uwid:String,val successCallback:String) {
    @Suppress("UNUSED_EXPRESSION")
    suspend fun run() {
        // With no context it returns at once and checks nothing; otherwise the lambda is handed to
        // the permission helper as the work to do for the record-audio permission.
        WelderexAppPermissionApi.doSomethingWithCheckPermissionInActivity(wpji.context ?: return, Manifest.permission.RECORD_AUDIO, 1002
        , {
            val isAuth = WelderexAppAuthApi.isAuthorize("2568192", true)
            if (isAuth) {
                val dictWord = wpji.viewModel?.getDictWordByUwid(uwid, WelderexAppEnvApi.gtypeId)
                val recorderPath = WelderexAppFileApi.getAudioRecordPath(uwid)
                // When the view model is missing or has no word for this uwid, no evaluation
                // starts and no callback reaches the page.
                dictWord?.let {
                    WelderexAppSpeechApi.onSpeechEvaluatorStart(null,
                        "en_us",
                        dictWord.key ?: "",
                        null,
                        recorderPath,
                        object : RecognitionCallback {
                            override fun onBeginningOfSpeech() {
                                wpji.voiceRecoderDialog = wpji.context?.let { activity ->
                                    DialogVoiceRecoder()
                                        .apply {
                                            this.show(activity.supportFragmentManager,"DialogVoiceRecoder")
                                        }
                                }
                                // Tapping the waveform and dismissing the dialog both end the
                                // evaluation, so the user can stop recording either way.
                                wpji.voiceRecoderDialog!!.apply {
                                    onWaveformClick = {
                                        WelderexAppSpeechApi.onSpeechEvaluatorEnd()
                                    }
                                }
                                wpji.voiceRecoderDialog!!.apply {
                                    dismissCallback = {
                                        WelderexAppSpeechApi.onSpeechEvaluatorEnd()
                                    }
                                }
                            }

                            override fun onEndOfSpeech() {
                            }

                            override fun onError(errorCode: Int) {
                                // The recording file for this uwid is deleted on error, so a
                                // partial recording is not kept alongside the error toast.
                                WelderexAppFileApi.deleteFileOrDir(recorderPath)
                                wpji.voiceRecoderDialog?.dismiss()
                                WelderexAppUiApi.showToast(
                                    WelderexAppSpeechApi.getSpeechErrorMessage(
                                        errorCode
                                    )
                                )
                            }

                            override fun onSpeechPartialResults(
                                text: String?,
                                score: Int?
                            ) {
                            }

                            override fun onSpeechRecognizerResult(text: String?, score: Int?) {
                                // The key is built from the uwid, so uwid "w1" gives
                                // key_word_recoder_score_w1 and each word keeps only its latest
                                // saved score.
                                CipherUtil.cryptoHelper.saveValue(
                                    "sw_gjgdhycd_10032",String.format("key_word_recoder_score_%s",uwid), score.toString(), null
                                )
                                val resultJson = JSONObject()
                                resultJson.put("score", score)
                                resultJson.put("uwid", uwid)
                                // The function name comes from the page's request, so the score
                                // and uwid go to whichever handler the page asked for.
                                wpji.callJsMethod(successCallback, resultJson)
                                wpji.voiceRecoderDialog?.dismiss()
                                // Clearing the reference means later volume updates find no dialog
                                // and are dropped.
                                wpji.voiceRecoderDialog = null
                            }

                            override fun onSpeechVolumeChanged(volume: Double) {
                                // Negative volumes are ignored, and other volumes are posted to
                                // the waveform view so the update runs on the UI thread.
                                if (volume >= 0) {
                                    wpji.voiceRecoderDialog?.apply dialog@{
                                        // If the dialog's view does not exist yet, the lookup
                                        // yields null and this volume update is skipped.
                                        view?.findViewById<AppWaveformView>(R.id.waveform_view)?.apply {
                                            post(VolumeUpdateRunnable(this@dialog, volume))
                                        }
                                    }
                                }
                            }
                        })
                }
            } else {
                // No recording starts on this path; the view model shows the purchase dialog in
                // the interface's context.
                wpji.viewModel?.apply {
                    this.showPurchaseDialog(wpji.context, 119)
                }
            }
        })
    }
}
