/*
 * Wraps the Huawei HiAI AsrRecognizer as a speech-recognition engine and manages audio focus
 * through its AudioFocusManager base. isSupported creates and initializes the recognizer only when
 * the engine is not already marked running. fetchData requests transient focus, stores the
 * callback and starts listening, but only for zh_cn. dismiss stops listening and refresh cancels,
 * and both release focus; release destroys the recognizer and clears the running flag. Losing
 * audio focus triggers refresh through the focus callback, and errors reach the stored callback on
 * the main thread through mainHandler.
 */
package welderex.app

import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import com.huawei.hiai.asr.AsrListener
import com.huawei.hiai.asr.AsrRecognizer

class HuaweiAsrEngine : AudioFocusManager(), BaseAppCallbacks {

    private val tag2 by lazy {
        HuaweiAsrEngine::class.java.simpleName
    }

    val mainHandler:Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    //识别引擎是否运行中
    private var engineRunning = false

    private var asrRecognizer: AsrRecognizer? = null

    private var recognitionCallback : RecognitionCallback? = null

    /** Hears the recognizer; its errors go to the recognition callback. */
    @JvmField
    val listener: AsrListener = AsrListenerImpl()

    private val callbackAdapter = object :FocusChangeCallback {
        override fun onFocusLost() {
            refresh()
        }

        override fun onFocusGained() {

        }
    }

    override fun isSupported(application: AppBaseApplication): Boolean {
        val startTime = System.currentTimeMillis()
        WelderexLogApi.nLog("[华为语音识别][引擎初始化][isAsrEngineRunning=$engineRunning][context=$application]")
        // While the engine is marked running this returns at once, so repeated calls do not create
        // a second recognizer.
        if (engineRunning) {
            return true
        }
        // 配置AsrRecognizer
        val intent = Intent()
        intent.putExtra("vad_end_wait_ms", 4000)
        intent.putExtra("vad_front_wait_ms", 800)
        intent.putExtra("audio_src_type", 1)
        intent.putExtra("audio_src_type", 1)
        asrRecognizer = AsrRecognizer.createAsrRecognizer(application)
        if (asrRecognizer != null) {
            // 创建识别回调
            asrRecognizer!!.init(intent, listener)
        }
        // Set even when createAsrRecognizer returned null; fetchData then reports an error (5) through the
        // callback.
        engineRunning = true
        WelderexLogApi.nLog(
            "$tag2->onSpeechRecognizerInit() end context=$application isAsrEngineRunning=$engineRunning time=${(System.currentTimeMillis() - startTime)}")
        return true
    }

    override fun getCallback(): FocusChangeCallback {
        return callbackAdapter
    }

    override fun fetchData(language: String,realtime:Boolean,callback: RecognitionCallback?) {
        WelderexLogApi.nLog("[华为语音识别][接口调用][实时识别模式=$realtime][识别语种=$language]")
        requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        // A null callback keeps the one stored by an earlier call instead of clearing it.
        if (null != callback) {
            this.recognitionCallback = callback
        }
        when (language) {
            "zh_cn" -> {//中文识别
                val intent = Intent()
                // 设置语音前端点:静音超时时间,即静音多久后识别引擎认为音频前端无效
                intent.putExtra("vad_front_wait_ms", 4000)
                // 设置语音后端点:静音判断时间.即静音多长时间后识别引擎认为语音识别结束
                intent.putExtra("vad_end_wait_ms", 800)
                // 设置拾音超时:从开始录音到最终结束录音的总时长,单位毫秒
                intent.putExtra("timeout_threshold_ms", 60000L)
                // 录音、VAD任务运行在本地还是在SP侧，0：表示都在本地，1：表示本地录音,SP侧VAD
                intent.putExtra("audio_src_type", 1)
                if (asrRecognizer == null) {
                    WelderexLogApi.eLog("onSpeechRecognizerStart() failed mAsrRecognizer=null!")
                    // Instead of starting, this posts CallbackRunnable with -1 to the main thread,
                    // so the caller is answered asynchronously.
                    mainHandler?.post(CallbackRunnable(this, -1))
                } else {
                    // 识别开始,传入配置信息
                    asrRecognizer!!.startListening(intent)
                }
            }
            else -> {
                // Any language other than zh_cn only shows a toast and logs; the stored callback
                // is not invoked here.
                WelderexAppUiApi.showToast(language + " not support!")
                WelderexLogApi.eLog("$tag2 onSpeechRecognizerStart() language=$language not support!")
            }
        }
    }

    override fun dismiss() {
        WelderexLogApi.nLog("[华为语音识别][识别结束]")
        asrRecognizer?.stopListening()
        releaseFocus()
    }

    override fun refresh() {
        WelderexLogApi.nLog("[华为语音识别][识别取消]")
        // Removing all pending main-thread posts drops error callbacks already queued, so a
        // cancelled session does not deliver them afterwards.
        mainHandler.removeCallbacksAndMessages(null)
        asrRecognizer?.cancel()
        releaseFocus()
    }

    override fun release() {
        WelderexLogApi.nLog("[华为语音识别][引擎释放]")
        // Clearing the flag lets the next isSupported call create and initialize a new recognizer.
        engineRunning = false
        mainHandler.removeCallbacksAndMessages(null)
        asrRecognizer?.destroy()
    }

    inner class AsrListenerImpl : AsrListener {
        override fun onError(error: Int) {
            // The callback is read when the posted block runs on the main thread, so the callback
            // stored most recently by fetchData receives the error.
            mainHandler.post { recognitionCallback?.onError(error) }
        }
    }
}
