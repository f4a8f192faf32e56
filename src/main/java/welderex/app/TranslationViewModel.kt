package welderex.app

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.bean.TranslationChatContentInfo
import com.welderex.widget.AppAudioPlayView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the voice translation screen: the chat, whether the input panel is open, the spoken
 * language ("zh_cn" or "en_us"), whether the screen was opened from the camera (home mode), and
 * the texts recognised in the current utterance.
 */
class TranslationViewModel : ViewModel() {
    val chatMessages = MutableLiveData<List<TranslationChatContentInfo>>(emptyList())
    val panelVisible = MutableLiveData(false)
    val language = MutableLiveData("zh_cn")
    val homeMode = MutableLiveData(false)
    val speechResults = mutableListOf<String>()
    val isRecognizing = MutableLiveData(false)

    /** Posts whether the screen shows the camera entry (home mode). */
    fun loadHomeMode(showCamera: Boolean) {
        homeMode.postValue(showCamera)
    }

    /** Adds [text] to the chat with its translation (Chinese to English, English to Chinese) from the server. */
    fun translate(text: String) {
        viewModelScope.launch {
            val translated = withContext(Dispatchers.IO) { WelderexAppRequestApi.translateInfo(text).data?.targetText }
            chatMessages.value = chatMessages.value.orEmpty() + TranslationChatContentInfo().apply {
                type = 1
                content = text
                translation = translated
            }
        }
    }

    /**
     * Reads [content] aloud in [view]: the speech is fetched (or taken from the cache) on IO and
     * played; a toast says when it cannot be had.
     */
    fun playAudio(activity: Activity, view: AppAudioPlayView, content: String) {
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) { WelderexAppRequestApi.ttsInfo(content).audioTtsPath }
            if (activity.isFinishing) return@launch
            if (path.isNullOrEmpty()) {
                WelderexAppUiApi.showToast(activity.getString(cn.telleto.android.digitize.sw_gjgdhycd_10032.R.string.voice_play_failed))
            } else {
                view.play(this, path)
            }
        }
    }
}
