/*
 * Backs a word-search screen with caches of fulu entries and word lists, LiveData fields for the
 * views, and a reading-progress percentage for the toolbar. The dtype of the current intro, or
 * fallbackDtype when there is no intro, keys the study history: recordKeyword adds to it and
 * computeProgress reads it. computeProgress runs on a background dispatcher, sums sense and
 * suggestion counts over the cached contents, and posts read ÷ total × 100 to the toolbar's
 * progress LiveData.
 */
package welderex.app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BaseToolbarConfig
import cn.telleto.android.digitize.pojo.FuluContentInfo
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WordSearchViewModel2 : BaseViewModel() {
    companion object {
        /**
         * TAG is computed once on first use, from the class's simple name.
         */
        val TAG by lazy(TagNameProvider)

        object TagNameProvider : () -> String {
            override fun invoke(): String {
                return WordSearchViewModel2::class.java.simpleName
            }
        }
    }

    var introInfo: HomeModuleInfo.HomeModuleIntroInfo? =null
    var pageType = 114
    var fallbackDtype: String? = null
    /** The dtype of the column shown: the intro's, or fallbackDtype while there is no intro. */
    val dtypeCode: String?
        get() = introInfo?.dtype ?: fallbackDtype
    /**
     * Keyed by entry key; computeProgress walks a copy of it to count senses and suggestions per
     * entry.
     */
    val contentCache = mutableMapOf<String, FuluContentInfo>()
    val wordCache = mutableMapOf<String, MutableList<Any>>()
    val contentLiveData = MutableLiveData<FuluContentInfo?>()
    val toolbarLiveData = MutableLiveData(BaseToolbarConfig())
    val contentResult= MutableLiveData<FuluContentInfo?>()
    val resultState= MutableLiveData(Pair(false, ""))
    val keysLiveData = MutableLiveData<List<String>?>()
    val queryLiveData = MutableLiveData<String?>()
    val loadingLiveData = MutableLiveData(false)
    var ready = true

    fun recordKeyword(text: String?) {
        // Nothing is recorded if the text is null or if neither an intro dtype nor a fallback
        // exists.
        val keyFromIntro = introInfo?.dtype ?: fallbackDtype
        if (text != null && keyFromIntro != null) {
            ContentStateChecker.addStudyHistory(keyFromIntro, text)
        }
    }

    fun loadFuluContent(key: String): FuluContentInfo? {
        val cached = contentCache[key]
        if (cached != null) {
            return cached
        }
        // Cache hits return directly; on a miss the entry is read through getCikuDataByUwid and
        // returned without being stored in contentCache.
        val now = getCikuDataByUwid(FuluContentInfo::class.java, key, ".fulu", 10032)
        return now
    }

    fun computeProgress() {
        // Counting runs on Dispatchers.Default, so the result is delivered with postValue rather
        // than setValue.
        this.viewModelScope.launch(Dispatchers.Default) {
            var l = 0f
            // 统计每一个元素释义的个数
            contentCache.toMap().forEach { (key, info) ->
                val categorys = info.categorys
                if (categorys != null) {
                    categorys.forEach categoryEach@{ category ->
                        val sense = category.sense
                        if (sense == null) return@categoryEach
                        sense.forEach senseEach@{ sense ->
                            if (sense.num == 0) {
                                // A sense with num 0 still counts as one; for example, senses with
                                // num 3, 0 and 2 add 6.
                                l += 1
                                return@senseEach
                            }
                            l += sense.num
                        }
                    }
                }
                // Suggestions are looked up under r_ plus the entry id. When there are none, the
                // lookup is retried once per letter from R.array.letters and the results are
                // summed.
                var sugCount: Float = getUwidListByKey(
                    "r_${info.id}",
                    ".sugg",
                    "10032",
                )?.size?.toFloat() ?: 0f
                // 统计模糊丝
                if (sugCount == 0f) {
                    BaseApplication.instance.resources.getStringArray(R.array.letters).forEach {
                        sugCount += getUwidListByKey(
                            "r_${info.id}_$it",
                            ".sugg",
                            "10032",
                        )?.size ?: 0
                    }
                }
                // 既没有释义也没有联想数据时，非当前简介的条目至少计 1
                if (info.categorys == null && sugCount == 0f && key != introInfo?.key) {
                    l += 1
                }
                // Each entry adds its sense total plus its suggestions; for example, a sense total
                // of 4 with 3 suggestions adds 7 to l.
                l += sugCount
            }
            // 没有统计到任何条目时，取简介对应的联想数据数量
            if (l == 0f) {
                l = getUwidListByKey(
                    "r_${introInfo?.key}",
                    ".sugg",
                    "10032",
                )?.size?.toFloat() ?: 0f
            }
            // 仍为 0 时按字母逐个统计
            if (l == 0f) {
                BaseApplication.instance.resources.getStringArray(R.array.letters).forEach {
                    l += getUwidListByKey(
                        "r_${introInfo?.key}_$it",
                        ".sugg",
                        "10032",
                    )?.size ?: 0
                }
            }
            val result = l
            // Read entries are looked up by the intro dtype, or by fallbackDtype when there is no intro.
            val read = ContentStateChecker.getStudyHistoryList(dtypeCode)?.size ?: 0
            // For example, 5 read entries against a total of 20 posts 25, while a total of 0 posts
            // 0 rather than dividing. Nothing is posted if the toolbar value or its progress is
            // null.
            toolbarLiveData.value?.progress?.postValue(if (result == 0f) 0f else read * 1.0f / result * 100)
        }
    }

    override fun onCleared() {
        super.onCleared()
        WelderexLogApi.info(TAG, "WordSearchViewModel cache onCleared()")
    }
}
