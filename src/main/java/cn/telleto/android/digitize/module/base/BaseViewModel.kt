package cn.telleto.android.digitize.module.base

import androidx.lifecycle.ViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.widget.AppAudioPlayView
import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

open class BaseViewModel : ViewModel() {

    suspend fun playSoundLoop(dictProns: ArrayList<DictWord.DictPronounce>?,
                              pronunciationsChannel: Channel<DictWord.DictPronounce>,
                              model: BaseViewModel, scope:CoroutineScope,
                              view: AppAudioPlayView,
                              sound: String?,
                              autoPlay: Boolean, currentPlayIndex: IntRef) {
        // Take one pronunciation from the channel per list entry; each finished playback queues the next one
        repeat(dictProns?.size ?: 0) {
            // receive() suspends until a pronunciation is sent, so the loop only moves on as
            // entries are queued; a null list runs zero times.
            val channelPron = pronunciationsChannel.receive()
            // Entries with a null or empty name are skipped without playing and without a finish
            // listener.
            if (!channelPron.name.isNullOrEmpty()) {
                model.playSoundNew(scope, view, sound, channelPron.name, channelPron.lang, autoPlay, listener = object :AppAudioPlayView.OnPlayEndListener{
                    override fun onPlayFinished(sound: String) {
                        playNextPronInChannel(model, currentPlayIndex, dictProns, pronunciationsChannel)
                    }
                })
            }
        }
    }

    suspend fun sendNextPronunciation(currentPlayIndex: IntRef,
                                      dictProns: ArrayList<DictWord.DictPronounce>?,
                                      pronunciationsChannel: Channel<DictWord.DictPronounce>) {
        // Sends only while an entry follows the current index, e.g. size 3: index 1 sends entry 2,
        // index 2 sends nothing. A null list sends nothing.
        if (currentPlayIndex.value < (dictProns?.size ?: 0) -1 && dictProns != null) {
            // Pre-increment stores the advanced index before reading, so the next call continues
            // from this entry.
            dictProns[++currentPlayIndex.value]?.let { pron ->
                pronunciationsChannel.send(pron)
            }
        }
    }

    suspend fun requestSoundCoroutine(sound: String?, view: AppAudioPlayView, activity: BaseActivity) {
        if (WelderexAppFileApi.isFileExist(sound)) {//判断声音是否已经存在
            view.play(activity, sound)
        } else {
            // A missing sound only shows a toast; nothing is played.
            WelderexAppUiApi.showToast(R.string.sound_requesting_fail)
        }
    }
}
