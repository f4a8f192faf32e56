/*
 * Supplies the home study screens with daily content ids and the content behind them.
 * getTodayRecommendUwid first looks for an id already stored for today in
 * table_daily_words_study_info. If there is none, it builds a candidate list from source keys,
 * ordered by a saved per-dtype setting. It then picks the first id not yet in the study history,
 * writes it back, and later calls the same day return that stored id. The load methods fetch
 * content on the IO dispatcher, post it to LiveData, and always post false to pageLoadingStatus,
 * whether or not data was found.
 */
package cn.telleto.android.digitize.module.home.vm

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.BianxiWordInfo
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import cn.telleto.android.digitize.repo.database.impl.LearningDatabaseImpl
import com.welderex.log.api.WelderexLogApi
import welderex.app.AudioStore
import welderex.app.ContentStateChecker
import welderex.app.DailyWordsStudyDBApi
import welderex.app.LocalDict
import welderex.app.ModuleInfoStore
import welderex.app.PreferenceDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar

class StudyViewModel : BaseViewModel() {

    companion object {
        private val TAG: String by lazy { "StudyViewModel" }
        const val WORD_SORT_ASC: Int = 1 //升序
        const val WORD_SORT_DESC: Int = 2 //降序
        const val WORD_SORT_RANDOM: Int = 0 //随机
    }

    /**
     * Looked up on first access only, and may stay null when the lookup returns nothing.
     */
    val suggestionV6Dao: LocalDict? by lazy { WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.sugg") }

    /**
     * Read through PreferenceDelegate under key "095" with 10032 passed as the default; it is sent
     * as a string to each getUwidListByKey call below.
     */
    val appTypeDtype: Int by PreferenceDelegate("095", 10032)

    /**
     * Observed by the word page; only loadWordDataByUwid posts here, and only when a non-null
     * result comes back.
     */
    val pageDataBos = MutableLiveData<BianxiWordInfo>()
    /**
     * Shared by loadDailyWordByUwid and loadDailyTransByUwid, so an observer sees whichever of
     * them posted last.
     */
    val wordPageDataBos = MutableLiveData<String>()

    val pageLoadingStatus = MutableLiveData<Boolean>()

    var dailyWordUwid: String? = null
    var dailyMatchUwid: String? = null
    var dailyAuthenticExpressionUwid: String? = null
    var dailyBianxiUwid: String? = null
    var dailyGrammarUwid: String? = null

    /**
     * 按字母遍历来源key获取uwid列表，并按保存的排序设置排序
     * 10016 随机，10011 倒序，其余保持原顺序
     */
    fun getDailyStudyUwidList(dtype: String?, key: String?): List<String> {
    // Defaults to "10016", which the when below shuffles; the setting is stored separately for
    // each dtype.
    val order by PreferenceDelegate("study_order_setting_$dtype",
        "10016")
        val uwidList = ArrayList<String>()
        val letters =
            BaseApplication.instance.resources.getStringArray(R.array.letters)

        // Ids from every letter's source key are appended in the order of the letters array, so
        // with letters a and b all ids of a come before b's until the order step.
        letters.forEach {
            val sourceKey =
                BaseApplication.instance.resources.getString(R.string.daily_source_prefix, key, it)
            WelderexLogApi.info(TAG, "getDailyStudyUwidList sourceKey = $sourceKey")
            // A null result for one letter is skipped, and the loop goes on with the next letter.
            getUwidListByKey(sourceKey, ".sugg", appTypeDtype.toString())?.let { uwids ->
                WelderexLogApi.info(TAG, "getDailyStudyUwidList uwids = $uwids")
                uwidList.addAll(uwids)
            }
        }
        // "10016" shuffles and "10011" reverses, so [x, y, z] becomes [z, y, x]; any other value
        // keeps the fetched order.
        when (order) {
            "10016" -> uwidList.shuffle()
            "10011" -> uwidList.reverse()
        }
        return uwidList
    }

    /**
     *  获取每日一译的uwid列表
     */
    fun getDailyTransUwidList(dtype: String?, key: String?): List<String> {
        val uwidList = ArrayList<String>()
        val order by PreferenceDelegate("study_order_setting_$dtype",
            "10016")
        // Unlike getDailyStudyUwidList, this uses one source key built from key alone, with no
        // per-letter loop.
        val sourceKey = BaseApplication.instance.resources.getString(R.string.daily_source_prefix_s, key)
        WelderexLogApi.info(TAG, "getDailyStudyUwidList sourceKey = $sourceKey")
        getUwidListByKey(sourceKey, ".sugg", appTypeDtype.toString())?.let { uwids ->
            WelderexLogApi.info(TAG, "getDailyStudyUwidList uwids = $uwids")
            uwidList.addAll(uwids)
        }
        when (order) {
            "10016" -> uwidList.shuffle()
            "10011" -> uwidList.reverse()
        }
        return uwidList
    }

    fun getDailyWordUwidList(uwidListCallback: (String, String, ArrayList<String>) -> Unit) {
        viewModelScope.launch {

        }
    }

    fun getModuleIntroInfo(dtype: String): HomeModuleInfo.HomeModuleIntroInfo? {
        AudioStore.gsonProvider.get()
        return ModuleInfoStore.ModuleInfoQuery.getIntroInfo(dtype, Gson())
    }

    /**
     * 通过dtype查询对应study历史记录
     */
    fun getStudyHistoryList(dtype: String?): List<String>? {
        return ContentStateChecker.getStudyHistoryList(dtype)
    }

    /**
     * 获取当前dtype的今日一词推荐uwid
     */
    fun getTodayRecommendUwid(dtype: String?, parentDtype: String?, key: String?): String? {
        if (dtype == null) {
            return null
        }

        // dtype must be numeric text, because toInt runs before the try block.
        val intDtype = dtype.toInt()

        var todayRecommendUwid: String? = null
        var cursor: Cursor? = null

        try {
            val database = BaseApplication
                .getDatabase(false)

            if (database != null) {
                val curDayTimeMillis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = curDayTimeMillis
                // Truncating to local midnight gives one zero_time per calendar day, so a row
                // written earlier today matches this lookup.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                // The newest modify_time comes first, so if several rows exist for today, the most
                // recently written id is reused.
                val sql =
                    "select uwid FROM table_daily_words_study_info where zero_time=? and type = ? and dtype = ? and modify_time NOT NULL order by modify_time desc;"
                cursor = database.rawQuery(
                    sql,
                    arrayOf(
                        calendar.timeInMillis.toString(),
                        intDtype.toString(),
                        "10032"
                    )
                )
            }

            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                todayRecommendUwid =
                    cursor.getString(0)
            }
        } catch (e: Exception) {
            // A query failure is only logged, and the method goes on to pick a fresh id.
            WelderexLogApi.exception(DailyWordsStudyDBApi.TAG, e)
        } finally {
            WelderexAppDBApi.closeCursor(
                cursor
            )
        }

        // With a parentDtype, the source key comes from that parent's intro info; otherwise the
        // passed key is used. Only the dtype "104" path uses it.
        val rk: String? = if (parentDtype != null) {
            ModuleInfoStore.ModuleInfoQuery.getIntroInfo(parentDtype, gson)?.key
        } else key

        if (todayRecommendUwid.isNullOrEmpty()) {
            val uwids =
                if (dtype != "104") getDailyTransUwidList(dtype, key) else getDailyStudyUwidList(
                    dtype,
                    rk
                )
            val historyList = getStudyHistoryList(dtype)
            //当前dtype的uwid全部被看过时，清空记录并重新拿第一个
            if (uwids.size > 0 && historyList != null && historyList.containsAll(uwids)) {
                deleteStudyHistoryBySource(dtype)
                todayRecommendUwid = uwids[0]
            } else {
                // Picks the first candidate not in history. With [a, b, c] and history [a], this
                // gives b; a null or empty history gives a at once.
                for (i in 0 until uwids.size) {
                    if (historyList.isNullOrEmpty()) {
                        todayRecommendUwid = uwids[i]
                        break
                    }
                    if (historyList.contains(uwids[i])) {
                        continue
                    }
                    todayRecommendUwid = uwids[i]
                    break
                }
            }
            WelderexLogApi.info(TAG, "getTodayRecommendUwid() todayRecommendUwid = $todayRecommendUwid")

            // If there are no candidates, nothing is picked and nothing is stored.
            if (todayRecommendUwid.isNullOrEmpty()) {
                return todayRecommendUwid
            }

            // Storing the pick under today's midnight makes later calls today return it from the
            // first query instead of choosing again.
            try {
                val database = BaseApplication
                    .getDatabase(true)
                val curDayTimeMillis = System.currentTimeMillis()
                if (database != null) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = curDayTimeMillis
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)

                    val sql =
                        "replace into table_daily_words_study_info(uwid,zero_time,type,dtype,modify_time) values (?,?,?,?,?);"
                    // Replace into either inserts a row or replaces one that conflicts on a unique
                    // key. modify_time comes from the server time, not the device clock.
                    database.execSQL(
                        sql,
                        arrayOf(
                            todayRecommendUwid, calendar.timeInMillis, intDtype,
                            "10032", WelderexAppEnvApi.servertime
                        )
                    )
                }
            } catch (e1: Exception) {
                // A failed write is only logged, and the chosen id is still returned.
                WelderexLogApi.exception(DailyWordsStudyDBApi.TAG, e1)
            }
        }
        return todayRecommendUwid
    }

    /**
     * Nothing is recorded unless both dtype and uwid are non-null.
     */
    fun addStudyHistory(dtype: String?, uwid: String?) {
        if (dtype == null) {
            return
        }
        if (uwid == null) {
            return
        }
        ContentStateChecker.addStudyHistory(dtype, uwid)
    }

    /**
     * 删除数据表中当前用户该来源的学习记录
     */
    fun deleteStudyHistoryBySource(dtype: String?) {
        if (dtype == null) {
            return
        }
        // Only the logged-in user's rows for this source are removed; other users' history stays.
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        try {
            val database = BaseApplication.getDatabase(false)
            // A null database skips the delete silently, and SQL errors are logged rather than
            // thrown.
            database?.execSQL(
                "delete from table_learning_info where uid=? and source=?;",
                arrayOf(uid, dtype)
            )
        } catch (e: Exception) {
            WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
        } finally {
            WelderexAppDBApi.closeCursor(null)
        }
    }

    fun loadWordDataByUwid(uwid: String) {
        // Runs on the IO dispatcher, so results go out with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val wordInfo: BianxiWordInfo? =
                getCikuDataByUwid(BianxiWordInfo::class.java, uwid, ".bianxi", 10032)
            if (wordInfo != null) {
                pageDataBos.postValue(wordInfo)
            }
            // Sent even when no data was found, so the loading indicator always stops.
            pageLoadingStatus.postValue(false)
        }
    }

    fun loadDailyWordByUwid(uwid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val wordInfo: String? =
                getCikuDataByUwid(uwid, ".bianxi", "10032")
            if (wordInfo != null) {
                wordPageDataBos.postValue(wordInfo)
            }
            pageLoadingStatus.postValue(false)
        }
    }

    fun loadDailyTransByUwid(uwid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the same lookup as loadDailyWordByUwid and posts to the same LiveData.
            val bxSentenceBean = getCikuDataByUwid(uwid, ".bianxi", "10032")
            if (bxSentenceBean != null) {
                wordPageDataBos.postValue(bxSentenceBean)

            }
            pageLoadingStatus.postValue(false)
        }
    }
}
