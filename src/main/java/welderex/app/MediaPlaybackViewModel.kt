/*
 * Plays lesson media through one shared AppMediaClient. Each suspend entry point finds the item on
 * Dispatchers.IO, sets up the client, and then hands the item to configPlayer. It plays at once if
 * the client's media browser is already connected, or otherwise from the buildMediaBrowser
 * callback. The client is created once with double-checked locking, so every caller works on the
 * same instance and the same media list.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.repo.media.AppMediaClient
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取全局共享的媒体客户端，不存在时创建
 */
private fun sharedMediaClient(): AppMediaClient {
    // The second null test inside the lock stops two threads that both saw null from each creating
    // a client and one replacing the other.
    if (AppMediaClient.instance == null) {
        synchronized(AppMediaClient::class.java) {
            if (AppMediaClient.instance == null) {
                AppMediaClient.instance = AppMediaClient()
            }
        }
    }
    return AppMediaClient.instance!!
}

class MediaPlaybackViewModel : BaseViewModel() {
    private val TAG by lazy { javaClass.simpleName }

    val mediaInfoLiveData  = MutableLiveData<AppMediaInfo>()
    val sequenceRepo = LessonSequenceRepo

    private val mMediaClient by lazy { sharedMediaClient() }
    val mediaClient:AppMediaClient
        get() { return mMediaClient }

    /**
     * Index 0 (1.0F) also seeds playbackSpeed's default, so reordering this array changes the
     * default speed.
     */
    private val mPlaybackSpeeds by lazy { arrayOf(1.0F, 1.25F, 1.5F, 2.0F, 0.75F) }
    val playbackSpeeds:Array<Float>
        get() { return mPlaybackSpeeds }

    /**
     * Backed by the AppContext delegate under the given key, with playbackSpeeds[0], 1.0F, as its
     * default value.
     */
    private var playbackSpeed: Float by PreferenceDelegate(
        key = "00676",
        defaultValue = playbackSpeeds[0]
    )

    var kcId: String?           = null
    var secondaryId: String?    = null

    var extraIds: Array<String>?= null

    /**
     * 初始化当前的播放列表
     */
    suspend fun initMediaPlayList(
        kcId: String,
        lessonRPeriodIds: ArrayList<AppMediaInfo>?,
        isSingle: Boolean, extraCheckList: ArrayList<AppMediaInfo>?)
    {
        // 取当前课程id数据
        var cmi: AppMediaInfo? = null
        withContext(Dispatchers.IO) {
            cmi = loadMediaList(this@MediaPlaybackViewModel, lessonRPeriodIds, kcId)
        }

        // 指定挂载的播放列表
        val bindId = secondaryId
        // secondaryId leads the bound ids and extraIds follow, e.g. secondaryId "a" with extraIds
        // ["b","c"] gives ["a","b","c"]; with no secondaryId the bound ids are null even when
        // extraIds is set.
        val bindTag = if (bindId != null) {
            val tempExtraIds = mutableListOf(bindId)
            extraIds?.let { tempExtraIds.addAll(it) }
            tempExtraIds.toTypedArray()
        } else {
            null
        }
        val requestClient = mediaClient
        // The client takes this view model's kcId property, not the kcId parameter, which only
        // feeds loadMediaList.
        requestClient.mediaKcId = this@MediaPlaybackViewModel.kcId
        requestClient.bindIds = bindTag
        requestClient.isSingle = isSingle
        requestClient.extraCheckList = extraCheckList
        // 配置播放者
        mediaClient.playerType = 1

        // With a null item the client stays configured but nothing plays.
        cmi?.let { mediaItem->
            if (mediaClient.mediaBrowser?.isConnected == true) {
                playMediaInfo(mediaItem, isNewPlayer = false, isFetch = true)
            }
            else {
                mediaClient.buildMediaBrowser {
                    // 绑定
                    playMediaInfo(mediaItem, isNewPlayer = false, isFetch = true)
                }
            }
        }
    }

    /**
     * 播放当前的mediaInfo
     */
    fun playMediaInfo(mediaInfo: AppMediaInfo, isNewPlayer: Boolean, isFetch: Boolean) {
        mediaClient.configPlayer(mediaInfo, isNewPlayer, isFetch)
    }

    /**
     * 获取并配置当前chapter的媒体文件
     */
    suspend fun prepareChapterMedia(chapterInfo: LessonChapterInfo.BaseInfo?, preview: Boolean) {
        var cmi: AppMediaInfo? = null
        withContext(Dispatchers.IO) {
            // 获取列表数据
            cmi = if (chapterInfo != null) {
                sharedMediaClient().getMediaList().find { it.kcId == chapterInfo.id }
            }
            else {
                sharedMediaClient().nowMediaInfo
            }

            if (cmi == null) {
                WelderexLogApi.eLog(
                    "initMediaPlayList() kcId=${chapterInfo?.id} nowMediaInfo.kcId=${sharedMediaClient().nowMediaInfo?.kcId} mediaInfo is null"
                    )
                // This leaves only the withContext block: cmi stays null, so playerType is still
                // set below but nothing is played.
                return@withContext
            }

            // 获取索引
            cmi?.let { data->
                data.mediaIndex = mediaClient.getMediaList().indexOfFirst { it.kcId == cmi?.kcId }
                // mediaIndex is the item's position in the list, e.g. kcIds [x, y, z] matching y
                // gives 1; no match (-1) falls back to 0.
                if (data.mediaIndex < 0) {
                    data.mediaIndex = 0
                }
            }
        }

        mediaClient.playerType = 1

        // 挂载媒体数据
        cmi?.let { mediaItem->
            if (mediaClient.mediaBrowser?.isConnected == true) {
                // Here preview decides isFetch, whereas initMediaPlayList always passes true.
                playMediaInfo(mediaItem, isNewPlayer = false, isFetch = preview)
            }
            else {
                mediaClient.buildMediaBrowser {
                    // 绑定
                    playMediaInfo(mediaItem, isNewPlayer = false, isFetch = preview)
                }
            }
        }
    }
}
