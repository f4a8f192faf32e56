/*
 * Holds the LiveData that a scene-image screen observes, and builds the entry currently on
 * display. postSceneInfo reads the preference-backed curUwid and falls back to a fixed default
 * when it is empty. It treats values ending in .webp or .png as scene picture names to find in the
 * scene list that loadScenes parses from a bundled asset. Any other value, and any picture name
 * that matches no scene, goes through createDiscriminationInfo, which copies fields from the
 * dictionary word. updateStudyCount counts studied entries in items. Results are published with
 * postValue, so these methods may run off the main thread.
 */
package cn.telleto.android.digitize.module.oxford.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.SceneImageInfo
import cn.telleto.android.digitize.pojo.SceneImageRectInfo
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.PreferenceDelegate
import com.google.gson.Gson

class SceneImageViewModel : BaseViewModel() {
    /**
     * 所有词语
     */
    val items: MutableLiveData<List<MultiItemEntity>> = MutableLiveData<List<MultiItemEntity>>()
    val words: MutableLiveData<List<String>> = MutableLiveData<List<String>>()

    //数据总条数
    var totalCount: Int = 0

    //当前展示的数据
    val discriminationInfo: MutableLiveData<WordDiscriminationInfo> =
        MutableLiveData<WordDiscriminationInfo>()

    //当前展示的数据
    var curUwid: String by PreferenceDelegate("073", "")

    /**
     * Pair of (studied count, totalCount), posted by updateStudyCount.
     */
    val studyCounts = MutableLiveData<Pair<Int, Int>>()

    //当前展示的场景图及其词语
    val sceneInfo: MutableLiveData<SceneImageRectInfo.SceneImageDataInfo> =
        MutableLiveData<SceneImageRectInfo.SceneImageDataInfo>()

    /**
     * When getDictWordByUwid finds no word, img and word stay null and defSpannable becomes an
     * empty string.
     */
    fun createDiscriminationInfo(uwid: String): WordDiscriminationInfo {
        val info = WordDiscriminationInfo(uwid)
        val dictWord = getDictWordByUwid(uwid)
        info.img = dictWord?.img
        info.word = dictWord?.word
        val img = dictWord?.img
        // The image's own def wins when present, then the word's def, then an empty string.
        info.defSpannable =
            if (dictWord != null && img != null && img.def != null) img.def!! else dictWord?.def
                ?: ""
        return info
    }

    //刷新场景区分内容
    fun postSceneInfo() {

        if (curUwid.isEmpty()) {
            curUwid = "673251329"
        }

        // File-style values are scene picture keys rather than word ids.
        if (curUwid.endsWith(".webp") || curUwid.endsWith(".png")) {

            var find = false
            // loadScenes reads and parses the asset again on each call.
            for (scene in loadScenes()) {
                if (scene.compPic == curUwid) {

                    // A scene has no dictionary word, so the image info is assembled from the
                    // scene's picture fields, and its titles serve as word and definition.
                    val discriminationInfo = WordDiscriminationInfo(scene.compPic)
                    discriminationInfo.img = DictWord.DictImageInfo()
                    discriminationInfo.img?.compPic = scene.compPic
                    discriminationInfo.img?.thumbNail = scene.thumbNail
                    discriminationInfo.img?.shouyePic = scene.shouyePic


                    discriminationInfo.word = scene.title
                    discriminationInfo.def = scene.title_cn

                    this.discriminationInfo.postValue(discriminationInfo)
                    find = true
                    break
                }
            }
            if (!find) {
                this.discriminationInfo.postValue(createDiscriminationInfo(curUwid))
            }

        } else {
            this.discriminationInfo.postValue(createDiscriminationInfo(curUwid))
        }

    }

    fun updateStudyCount() {
        // Only WordDiscriminationInfo items with studyState true are counted, and a null list
        // counts as 0. For example, 3 studied with totalCount 20 posts (3, 20).
        val count =
            items.value?.toList()?.filter { val info = (it as? WordDiscriminationInfo);if (info?.studyState == true) true else false }?.size
                ?: 0
        studyCounts.postValue(
            Pair(count, totalCount)
        )
    }

    companion object {

        /**
         * Computed once, on first access.
         */
        val simpleName: String by lazy(ClassNameSupplier)

        /**
         * Returns an empty list when the asset text is null or empty. Otherwise it parses the text
         * as a JSON array of SceneImageInfo.
         */
        fun loadScenes(): List<SceneImageInfo> {
            var items: List<SceneImageInfo> = arrayListOf()
            val populatedJson = WelderexAppFileApi.getAssetFileText("json/scenejson.json")
            if (!TextUtils.isEmpty(populatedJson)) {

                // The anonymous subclass keeps the generic element type, so Gson builds
                // SceneImageInfo objects rather than maps.
                val typeToken =
                    object : TypeToken<ArrayList<SceneImageInfo>>() {}
                items = Gson().fromJson(populatedJson, typeToken.type)
            }
            return items
        }
    }
}
