package welderex.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ocr.bean.AiMallStructInfo
import com.welderex.lib.ocr.bean.AiTranslationInfo
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The AI reading screens' state: the English text to read, the back-end AI's reading of it (its
 * words, numbered, with their meanings) and its translation, both streamed, and the texts the user
 * had read before.
 */
class AiReadingState : ViewModel() {
    val content: MutableState<String> = mutableStateOf("")
    val reading: MutableState<String> = mutableStateOf("")
    val translation: MutableState<AiTranslationInfo?> = mutableStateOf(null)
    val aiMallState: MutableState<AiMallStructInfo?> = mutableStateOf(null)

    val historyDao = AiReadingHistoryDao()
    val historyLiveData = MutableLiveData<List<AiTranslationInfo>>()

    /** Keeps what the reading takes: English letters, digits, punctuation and spaces. */
    fun filterText(text: String): String = text.filter { it.code < 128 }

    /** A text typed in waits for "read"; one picked from the history is read at once. */
    fun updateContent(text: String, inputByUser: Boolean) {
        content.value = text
        if (!inputByUser) read()
    }

    /** The text's sentences, each ending with its stop. */
    fun sentences(): List<String> =
        content.value.split(Regex("(?<=[.!?])\\s+")).map { it.trim() }.filter { it.isNotEmpty() }

    /** Saves the text to the history and streams the AI's reading and translation of it. */
    fun read() {
        val text = content.value.trim()
        if (text.isEmpty()) return
        reading.value = ""
        translation.value = null
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        val atypeid = WelderexAppEnvApi.atypeId.toString()
        viewModelScope.launch(Dispatchers.IO) {
            historyDao.insert(uid, atypeid, text)
            val data = historyDao.getData(uid, atypeid) ?: emptyList()
            viewModelScope.launch(Dispatchers.Main) { historyLiveData.value = data }
            val readingSb = StringBuilder()
            WelderexAppRequestApi.streamGrammarAnalysisRequest(text, { _, slice ->
                readingSb.append(slice ?: "")
                val received = readingSb.toString()
                viewModelScope.launch(Dispatchers.Main) { reading.value = received }
            }, { error -> error?.let { WelderexLogApi.exception(TAG, it) } })
            val translationSb = StringBuilder()
            WelderexAppRequestApi.streamTranslationRequest(text, { _, slice ->
                translationSb.append(slice ?: "")
                val received = AiTranslationInfo(translationSb.toString())
                viewModelScope.launch(Dispatchers.Main) { translation.value = received }
            }, { error -> error?.let { WelderexLogApi.exception(TAG, it) } })
        }
    }

    companion object {
        private const val TAG = "AiReadingState"
    }
}
