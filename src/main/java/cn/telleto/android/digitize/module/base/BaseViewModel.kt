package cn.telleto.android.digitize.module.base

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.repo.pay.pojo.AppPurchaseResultInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.pay.api.WelderexAppPayApi
import com.welderex.widget.AppAudioImageView
import com.welderex.widget.AppAudioPlayView
import com.welderex.framework.api.WelderexAppFileApi
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welderex.app.AppAudioPlayer
import welderex.app.AppUrls
import welderex.app.AudioStore
import welderex.app.UwidWhitelist
import welderex.app.UwidMatcher
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi

open class BaseViewModel : ViewModel() {

    /** Plays the sounds of [playSound]. */
    val audioPlayer: AppAudioPlayer by lazy { AppAudioPlayer() }

    /** The app's one Gson. */
    val gson: Gson
        get() = AudioStore.gsonProvider.get()

    /**
     * The data of the entry [uwid] in the lexicon of kind [suffix] (".dict", ".bianxi",
     * ".example", ".fulu", ...) of [dtype]: its JSON text, or null when there is none.
     */
    fun getCikuDataByUwid(uwid: String?, suffix: String, dtype: String? = "10032"): String? {
        if (uwid.isNullOrEmpty()) return null
        return WelderexAppLexiconApi.getADict(cikuName(dtype ?: "10032", suffix))?.readText(uwid)
    }

    /** The same data read as a [cls]; null when there is none or it does not parse. */
    fun <T> getCikuDataByUwid(cls: Class<T>, uwid: String?, suffix: String, dtype: Int = 10032): T? {
        val json = getCikuDataByUwid(uwid, suffix, dtype.toString()) ?: return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }

    /** The dictionary entry [uwid] of [gtype]. */
    fun getDictWordByUwid(uwid: String?, gtype: Int = 10032): DictWord? =
        getCikuDataByUwid(DictWord::class.java, uwid, ".dict", gtype)

    /**
     * The uwids filed under [key] in the lexicon of kind [suffix] (".index", ".sugg", ".stem")
     * of [dtype] (a JSON array of uwids); null when the key is not there.
     */
    fun getUwidListByKey(key: String?, suffix: String, dtype: String? = "10032"): List<String>? {
        val json = getCikuDataByUwid(key, suffix, dtype) ?: return null
        return try {
            gson.fromJson(json, Array<String>::class.java)?.toList()
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }

    /**
     * Opens the membership offer over [context] (an activity) for the free limit [limitType]
     * that was reached (103 look-ups, 119 speech scoring, ...), with [limitTips] as its prompt.
     */
    fun showPurchaseDialog(context: Context?, limitType: Int, limitTips: String? = null): DialogPurchase? {
        val activity = context as? FragmentActivity ?: return null
        val dialog = DialogPurchase()
        dialog.arguments = bundleOf("extra_limit_type" to limitType, "extra_limit_tips" to limitTips)
        dialog.show(activity.supportFragmentManager, "DialogPurchase")
        return dialog
    }

    /**
     * Whether the feature [limitType] of [product] may be used: with the membership; else the
     * membership offer opens over [context] and the answer is no.
     */
    fun canFreeUse(context: Context?, limitType: Int, product: String): Boolean {
        if (WelderexAppAuthApi.isAuthorize("2568192", true)) return true
        showPurchaseDialog(context, limitType)
        return false
    }

    /** Whether [uwid] is one of the words free to everyone. */
    fun getFreeWordUwid(activity: BaseActivity?, uwid: String?): Boolean =
        uwid != null && UwidWhitelist.uwids.contains(uwid)

    /** Buys [quantity] of [grant] at [priceText]; [callback] hears the result. */
    fun startPay(activity: Activity?, quantity: String?, priceText: String?, grant: String,
                 callback: ((AppPurchaseResultInfo) -> Unit)? = null) {
        WelderexAppPayApi.startPay(activity, grant, quantity, priceText, null, callback)
    }

    /** Buys [quantity] of [grant] at [priceText] by the pay channel [ctype]. */
    fun startPayDirectly(activity: Activity?, priceText: String?, quantity: String?, grant: String, ctype: String?,
                         callback: ((AppPurchaseResultInfo) -> Unit)? = null) {
        WelderexAppPayApi.startPay(activity, grant, quantity, priceText, ctype, callback)
    }

    /** The uwids of the entries of [dtype] whose headword is [key]. */
    fun getDictWordsByKey(key: String?, dtype: Int = 10032): List<String>? =
        getUwidListByKey(key, ".index", dtype.toString())

    /**
     * Plays the pronunciation [name] (a sound file on the audio host) on [view] in [scope]:
     * online from the audio host, offline from the installed audio lexicon, else a toast says it
     * can't be had. [listener] hears when it has played to its end. [sound] (the word) and [lang]
     * are the pronunciation's owner and language; every caller plays at once ([autoPlay]).
     */
    fun playSoundNew(scope: CoroutineScope?, view: AppAudioPlayView?, sound: String?, name: String?, lang: String?,
                     autoPlay: Boolean, listener: AppAudioPlayView.OnPlayEndListener? = null) {
        if (scope == null || name.isNullOrEmpty()) return
        scope.launch {
            if (WelderexAppRequestApi.isNetworkAvailable(BaseApplication.instance)) {
                SetAudioViewSource(name, null, view, listener, scope)()
            } else if (WelderexAppLexiconApi.isLexiconHasInstall("sw_gjgdhycd.audio")) {
                val filePath = withContext(Dispatchers.IO) {
                    AppUrls.buildCcmsUrl(name, WelderexAppFileApi.getAudioCachePath(AppUrls.buildAudioUrl(null, name)))
                }
                AttachPlayEndListener(view, listener, scope, filePath)()
            } else {
                WelderexAppUiApi.showToast(R.string.sound_requesting_fail)
            }
        }
    }

    /**
     * Plays the pronunciation [name] with [audioPlayer], [view] animating meanwhile; [callback]
     * gets [text] when it has played to its end. A sound fetched before plays from its file.
     */
    fun playSound(scope: CoroutineScope, view: AppAudioImageView?, text: String?, name: String?, lang: String?,
                  autoPlay: Boolean, callback: ((String) -> Unit)? = null) {
        if (name.isNullOrEmpty()) return
        val ref = Ref.ObjectRef<String>()
        ref.element = WelderexAppFileApi.getAudioCachePath(AppUrls.buildAudioUrl(null, name))
        scope.launch {
            PlayAudioCoroutine(ref, this@BaseViewModel, AudioViewListener(view, callback, text.orEmpty()), null, name, null)(scope)
        }
    }

    /** Once a pronunciation has played, sends the next one of [dictProns] into the channel. */
    fun playNextPronInChannel(model: BaseViewModel, currentPlayIndex: IntRef, dictProns: ArrayList<DictWord.DictPronounce>?,
                              pronunciationsChannel: Channel<DictWord.DictPronounce>) {
        model.viewModelScope.launch {
            model.sendNextPronunciation(currentPlayIndex, dictProns, pronunciationsChannel)
        }
    }

    /** The same for the queue of [PronounceQueueConsumer]. */
    fun advancePronunciationChannel(cursor: IntRef, pronunciations: List<DictWord.DictPronounce>,
                                    channel: Channel<DictWord.DictPronounce>) {
        viewModelScope.launch {
            AdvancePronounceChannel(cursor, pronunciations, channel)()
        }
    }

    /**
     * Plays the next pronunciation of [iterator] on the next of [views] ([cursor] counts them);
     * when it has played, the one after follows 300 ms later.
     */
    fun playNextSoundInList(iterator: Iterator<DictWord.DictPronounce>, activity: BaseActivity,
                            views: MutableList<AppAudioPlayView>, cursor: IntRef) {
        if (!iterator.hasNext() || cursor.element >= views.size) return
        val pron = iterator.next()
        val view = views[cursor.element++]
        playSoundNew(activity, view, null, pron.name, pron.lang, true, object : AppAudioPlayView.OnPlayEndListener {
            override fun onPlayFinished(sound: String) {
                activity.launch {
                    PlaySoundDelayed(iterator, this@BaseViewModel, activity, views, cursor)()
                }
            }
        })
    }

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
            // Entries with a null or empty name are skipped without playing, and the next one is
            // queued at once.
            if (!channelPron.name.isNullOrEmpty()) {
                model.playSoundNew(scope, view, sound, channelPron.name, channelPron.lang, autoPlay, listener = object :AppAudioPlayView.OnPlayEndListener{
                    override fun onPlayFinished(sound: String) {
                        playNextPronInChannel(model, currentPlayIndex, dictProns, pronunciationsChannel)
                    }
                })
            } else {
                playNextPronInChannel(model, currentPlayIndex, dictProns, pronunciationsChannel)
            }
        }
    }

    suspend fun sendNextPronunciation(currentPlayIndex: IntRef,
                                      dictProns: ArrayList<DictWord.DictPronounce>?,
                                      pronunciationsChannel: Channel<DictWord.DictPronounce>) {
        // Sends only while an entry follows the current index, e.g. size 3: index 1 sends entry 2,
        // index 2 sends nothing. A null list sends nothing.
        if (currentPlayIndex.element < (dictProns?.size ?: 0) -1 && dictProns != null) {
            // Pre-increment stores the advanced index before reading, so the next call continues
            // from this entry.
            dictProns[++currentPlayIndex.element]?.let { pron ->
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

    /**
     * The short definition of [word]: its part of speech, then its definition in the languages of
     * [style] (the brief-interpretation setting "072"), cut to [maxLen] characters with an ellipsis;
     * null when it has no definition.
     */
    fun getWordDef(word: DictWord?, style: Int, maxLen: Int): String? {
        val def = getWordDefWithoutPos(word, style) ?: return null
        val text = if (word?.pos.isNullOrEmpty()) def else "${WelderexAppStringApi.text2Html(word?.pos)} $def"
        return if (text.length > maxLen) text.take(maxLen) + "…" else text
    }

    /**
     * The definition of [word] as plain text, one line per sense: [style] 0 keeps Chinese and
     * English lines, 1 the Chinese ones, 2 the English ones (all lines when none is of that
     * language); null when it has no definition.
     */
    fun getWordDefWithoutPos(word: DictWord?, style: Int): String? {
        val lines = WelderexAppStringApi.text2Html(word?.def).toString().lines().map { it.trim() }.filter { it.isNotEmpty() }
        if (lines.isEmpty()) return null
        val isChinese = { line: String -> line.any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN } }
        val picked = when (style) {
            1 -> lines.filter(isChinese)
            2 -> lines.filterNot(isChinese)
            else -> lines
        }
        return picked.ifEmpty { lines }.joinToString(" ")
    }

    /** Whether [uwid] is an entry of the dictionary of the current gtype. */
    fun checkUwidWithGtype(uwid: String): Boolean = UwidMatcher.matches(uwid, WelderexAppEnvApi.gtypeId.toString())

    companion object {
        /** The log tag of the view models. */
        const val TAG = "BaseViewModel"

        /** The lexicon holding the data of kind [suffix] of [dtype], e.g. "sw_gjgdhycd_10032.dict". */
        fun cikuName(dtype: String, suffix: String): String = "sw_gjgdhycd_$dtype$suffix"
    }
}
