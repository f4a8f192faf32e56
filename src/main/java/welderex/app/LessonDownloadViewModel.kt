/*
 * Turns the loaded lesson chapter into a flat list of display rows for a download screen.
 * Alongside it, it builds download requests and lookup maps from media ID to row position, from
 * media ID to lesson item, and from item ID to media ID. buildDownloadList clears the index map,
 * item map and request list, copies chapter-level fields, and calls createDownloadItems for each
 * sequence, which fills those collections as a side effect. So lessonChapter, downloadType and
 * grant should be set before building. addDownloadTask2 and removeDownloadTask3 queue or delete
 * one item's media through the shared media client and download manager.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.repo.media.AppMediaClient
import com.welderex.framework.repo.media.pojo.AppMediaInfo
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.lib.lesson.pojo.LessonChapterInfo.BaseInfo
import com.welderex.lib.lesson.pojo.LessonChapterInfo.LessonSequenceInfo
import com.welderex.log.api.WelderexLogApi

class LessonDownloadViewModel : BaseViewModel() {

    /**
     * Starts as null and is posted only when the chapter has a banner that differs from the
     * current value.
     */
    val bannerLiveData: MutableLiveData<String?> = MutableLiveData<String?>(null)
    val contentLiveData: MutableLiveData<List<LessonSequenceInfo>> =
        MutableLiveData<List<LessonSequenceInfo>>()
    var grant: String? = null

    /**
     * 媒体ID与数据实体的映射
     */
    val mediaInfoMap: HashMap<String, BaseInfo> by lazy { HashMap() }
    /**
     * One manager per application, created on first use with the application context.
     */
    val downloadManager: MediaDownloadManager by lazy {
        MediaDownloadManager.getInstance(
            AppBaseApplication.application
        )
    }
    var downloadType: String? = null
    val downloadList: ArrayList<AppMediaInfo> by lazy { ArrayList() }

    /**
     * 媒体ID与列表位置的映射
     */
    val mediaIndexMap: HashMap<String, Int> by lazy { HashMap() }

    // 双重检查创建单例
    val mediaClient: AppMediaClient by lazy {
        // The outer check skips locking once a client exists. The inner check keeps two threads
        // that both saw null from each creating a client.
        if (AppMediaClient.instance == null) {
            synchronized(AppMediaClient::class.java) {
                if (AppMediaClient.instance == null) {
                    AppMediaClient.instance = AppMediaClient()
                }
            }
        }
        AppMediaClient.instance!!
    }
    val stateLiveData: MutableLiveData<Pair<Boolean, Boolean>> =
        MutableLiveData<Pair<Boolean, Boolean>>(Pair(false, false))
    var background: String? = null
    var foreground: String? = null
    var titleUp: String? = null
    var titleDown: String? = null
    /**
     * Maps a lesson item ID to its media ID, filled in createDownloadItems and used to find
     * gathered leaf items when their row index is corrected.
     */
    val idToMediaIdMap: HashMap<String, String> by lazy { HashMap() }
    val indexLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val offlinePlayLimit: MutableLiveData<Int> = MutableLiveData<Int>()
    var isLoading: Boolean = false
    var lessonChapter: LessonChapterInfo? = null

    /**
     * 拼接下载数据
     */
    fun buildDownloadList(): ArrayList<LessonSequenceInfo> {
        val mList: ArrayList<LessonSequenceInfo> = ArrayList()
        // With no chapter set, returns an empty list and leaves the maps untouched.
        val lessonChapterInfo: LessonChapterInfo = lessonChapter ?: return mList
        try {
            // 清楚集合数据
            mediaIndexMap.clear()
            mediaInfoMap.clear()
            downloadList.clear()
            // Checked once per build, and the result is passed to every createDownloadItems call,
            // where it decides whether the downloaded status is looked up.
            val b: Boolean = LessonSequenceRepo.checkDownloadPermission(false)
            if (lessonChapterInfo.introduce_banner != null) {
                if (lessonChapterInfo.introduce_banner != bannerLiveData.value) {
                    bannerLiveData.postValue(lessonChapterInfo.introduce_banner)
                }
            }
            background = lessonChapterInfo.background
            foreground = lessonChapterInfo.foreground
            titleUp = lessonChapterInfo.title_up
            titleDown = lessonChapterInfo.title_down
            val lessonSequenceInfo = lessonChapterInfo.content
            if (lessonSequenceInfo.isNullOrEmpty()) {
                return mList
            }
            // A sequence without children becomes one wrapper row of beanType 100 around its first
            // usable item. For a sequence with children, each child that has its own children
            // becomes a beanType 300 group row. Childless children are gathered into one synthetic
            // beanType 300 row added after those groups.
            for ((index, mSequenceInfo) in lessonSequenceInfo.withIndex()) {
                val mChildren = mSequenceInfo.children
                if (mChildren.isNullOrEmpty()) {
                    // mList.size is the index the new row will take, so mediaIndexMap points at
                    // that row. For example, with 3 rows already built, the item's media maps to
                    // row 3.
                    createDownloadItems(arrayListOf(mSequenceInfo),mList.size, b, null,
                        mSequenceInfo.title, lessonChapterInfo.cover,
                    )?.firstOrNull()?.let {
                        LessonSequenceInfo().apply {
                            sequenceName = it.title
                            beanType = 100
                            parentLessonBean = it
                        }
                    }?.let { mList.add(it) }
                } else {
                    // 二级目录预处理
                    val mChildrenBeans = ArrayList<LessonSequenceInfo>()
                    for ((index1, mChildrenBean) in mChildren.withIndex()) {
                        if (mChildrenBean.children.isNullOrEmpty()) {
                            val downloadItems = createDownloadItems(arrayListOf(mChildrenBean),
                                mList.size,
                                b,
                                null,
                                mSequenceInfo.title,
                                lessonChapterInfo.cover,)
                            val mChildrenBean1 = downloadItems?.firstOrNull()
                            if (mChildrenBean1 != null) {
                                mChildrenBeans.add(mChildrenBean1)
                            }
                        } else {
                            // The nested children are replaced by the filtered list, which is null
                            // when none has a non-empty ID.
                            mChildrenBean.children = createDownloadItems(
                                mChildrenBean.children!!,
                                mList.size,
                                b,
                                mChildrenBean.title,
                                mSequenceInfo.title,
                                lessonChapterInfo.cover,
                            )
                            // Only the first group of the first sequence starts expanded.
                            mChildrenBean.isExpand=(index == 0 && index1 == 0)
                            mChildrenBean.sequenceName=(mSequenceInfo.title)
                            mChildrenBean.sequenceIndex=(index1)
                            mChildrenBean.beanType=300
                            mList.add(mChildrenBean)
                        }
                    }
                    // Gathered leaves were indexed with mList.size at creation, but group rows
                    // added later in this loop push the synthetic row further down. For example,
                    // with 2 rows, leaf A is indexed 2, group B is added at 2, and the synthetic
                    // row lands at 3, so A is moved to 3.
                    if (mChildrenBeans.isNotEmpty()) {
                        val gatheredIndex = mList.size
                        for (leaf in mChildrenBeans) {
                            val leafMediaId = leaf.id?.let { idToMediaIdMap[it] } ?: continue
                            // The identity check stops re-pointing a media ID that a later item
                            // has since claimed in mediaInfoMap.
                            if (mediaInfoMap[leafMediaId] === leaf) {
                                mediaIndexMap[leafMediaId] = gatheredIndex
                            }
                        }
                        LessonSequenceInfo().apply {
                            children=(mChildrenBeans)
                            isExpand=(index == 0)
                            sequenceName=(mSequenceInfo.title)
                            title=(mSequenceInfo.title)
                            sequenceIndex=(index)
                            beanType=300
                            changeTypeTwo2TypeThree=(true)
                        }.let {
                            mList.add(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any exception is logged, and the rows built so far are still returned.
            WelderexLogApi.exception(TAG, e)
        }
        return mList
    }

    /**
     * 拼接下载数据
     */
    fun <T : BaseInfo> createDownloadItems(
        children: List<T>,
        size: Int,
        b: Boolean,
        mParentTitle: String?,
        title: String?,
        cover: String?,
    ): ArrayList<T>? {
        // Items with a null or empty ID are dropped. Items whose type is neither 0 nor 1 are kept
        // unchanged, with no media request or map entries.
        val mChildren = ArrayList<T>()
        for (child in children) {
            if (child.id.isNullOrEmpty()) {
                // ID非法
                continue
            }
            if (!(child.type == 0 || child.type == 1)) {
                mChildren.add(child)
                continue
            }
            child.parentTitle = mParentTitle
            child.mainTitle = title
            child.cover = cover
            val info = try {
                // Type 0 gives media type 1 and reads audioId; type 1 gives media type 0 and reads
                // videoId.
                val oppositeMediaType: Int? =
                    when (child.type) {
                        0 -> 1
                        1 -> 0
                        else -> null
                    }
                oppositeMediaType?.let { type ->
                    val mediaId: String? =
                        if (type == 1) {
                            child.data?.audioId
                        } else {
                            child.data?.videoId
                        }
                    AppMediaInfo().apply {
                        dtype = downloadType
                        this.grant = this@LessonDownloadViewModel.grant
                        this.mediaId = mediaId
                        this.mediaType=(type)
                        kcId=(child.id)
                        this.cover=(lessonChapter?.cover)
                        this.title=(child.title)
                        this.mainTitle=(child.mainTitle)
                        this.parentTitle=(child.parentTitle)
                        // A failing cast of text here is caught below: it is logged and the item
                        // is skipped.
                        lyrics = if (child.data?.text==null) {
                            null
                        } else{
                            child.data?.text as ArrayList<*>?
                        }
                    }
                }
            }catch (e:Throwable){
                WelderexLogApi.exception(TAG, e)
                null
            } ?: continue
            // The status is STATUS_DOWNLOADED only when the permission flag is true and the
            // manager reports the media as downloaded; otherwise it is 0.
            child.downloadStatus=(if (b) {
                if (info.mediaId?.let { downloadManager.isDownloaded(it) } == true) MediaDownloadManager.STATUS_DOWNLOADED else 0
            } else {
                0
            })
            val mediaId: String = info.mediaId ?: ""
            // Items without a media ID are still returned, but get no map entries and no download
            // request.
            if (mediaId.isNotEmpty()) {
                mediaIndexMap[mediaId] = size
                idToMediaIdMap[child.id !!] = mediaId
                mediaInfoMap[mediaId] = child
                downloadList.add(info)
            }
            mChildren.add(child)
        }
        // Returns null rather than an empty list, which callers handle with a safe call or store
        // as null children.
        return if (mChildren.isEmpty()) null else mChildren
    }


    /**
     *添加下载任务
     */
    fun addDownloadTask2(sentenceInfo: LessonChapterInfo.BaseInfo) {
        WelderexLogApi.dLog("addDownloadTask() id=${sentenceInfo.id}")
        // Nothing is queued when the permission check fails.
        val b = LessonSequenceRepo.checkDownloadPermission(true, -100)
        if (!b) {
            return
        }
        // The video ID is preferred over the audio ID. The media type is 0 for item type 1 and 1
        // otherwise, matching the mapping in createDownloadItems.
        val mediaId: String? = sentenceInfo.data?.videoId ?: sentenceInfo.data?.audioId

        mediaClient.addDownloadTask(
            AppMediaInfo().apply {
                dtype = downloadType
                this.mediaId=(mediaId)
                mediaType=(if (sentenceInfo.type == 1) 0 else 1)
            },
        )
    }

    /**
     *从下载队列中移除
     */
    fun removeDownloadTask3(item: BaseInfo) {
        WelderexLogApi.dLog("removeDownloadTask() id=${item.id}")
        val info: AppMediaInfo = AppMediaInfo().apply {
            dtype = downloadType
            mediaId=(item.data?.videoId ?: item.data?.audioId)
            mediaType=(if (item.type == 1) 0 else 1)
        }
        val manager: MediaDownloadManager = downloadManager
        val mediaId = info.mediaId
        WelderexLogApi.nLog("${manager.tag}->removeDownloadTask() mediaId=$mediaId")
        // An active downloader for this media deletes its file and is removed from the manager's
        // map. Otherwise the saved file is deleted from saveDir directly, as m3u8 for video and
        // mp3 otherwise.
        if (manager.downloaders.containsKey(mediaId)) {
            manager.downloaders[mediaId]?.deleteFile()
            (manager.downloaders as MutableMap<String?, AliMediaDownloader?>).remove(mediaId)
        } else {
            AliDownloaderFactory.deleteFile(manager.saveDir, info.mediaId, if (info.isVideo) "m3u8" else "mp3", 0)
        }
        // <<<埋点>>>
        PreferenceDelegate.putPreference("1205_$mediaId", "")
    }

    /**
     *清楚配置
     */
    override fun onCleared() {
        // Only the index map and item map are emptied here.
        super.onCleared()
        mediaIndexMap.clear()
        mediaInfoMap.clear()
    }

    /**
     * The runtime class's simple name, used as the log tag for exceptions.
     */
    val TAG: String by lazy { this::class.java.simpleName }
}
