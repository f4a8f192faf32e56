/*
 * Holds the home page's state and turns stored preferences and database rows into per-course
 * progress maps, which it posts through LiveData. updateDailyStudyProgress marks a category 1
 * course done only when its recorded visit falls on today. updateLearningProgress gives each
 * category 2, 5 or 6 course a percentage from its rows in table_learning_info.
 * getStudyColumnJsonInfo rebuilds the ordered column structure from two JSON preference strings,
 * calling HomeModuleViewModel.initHomeModuleData2 first when either string is missing. Server
 * refreshes and book list loading go to InitServerDataAction and CategoryLoadJob, which receive
 * this view model.
 */
package cn.telleto.android.digitize.module.home.vm

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.StudyBookEntity
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.CategoryLoadJob
import welderex.app.HomeModuleViewModel
import welderex.app.InitServerDataAction
import welderex.app.ModuleInfoStore.ModuleInfoQuery
import welderex.app.PreferenceDelegate
import welderex.app.UwidMatcher
import org.json.JSONArray
import java.util.Calendar
import kotlin.jvm.internal.Ref

class HomeModelViewModel : BaseViewModel() {

    /**
     * Backed by PreferenceDelegate with default 1800, so every read and write goes through the
     * delegate rather than a field.
     */
    var homeResourceCheckTimeGap by PreferenceDelegate("099", 1800L)

    var structSortIds: List<String>? = null

    var dailyStudyList: ArrayList<StudyBookEntity>? = null

    var learningList: ArrayList<MultiItemEntity>? = null

    var dailyColumnList: MutableList<String>? = null

    var columnList: MutableList<String>? = null
    var updateAllCount = 0L

    /**
     * Server time in seconds of the last server data request; 0 until the home page makes the first
     * one.
     */
    var lastServerTime = 0L

    /**    首页每日一学每个课程是否完成的进度信息       */
    val dailyProgress = MutableLiveData<HashMap<String?, Boolean>>()

    /**    首页学习资源每个课程的学习进度（百分比）       */
    val memorizeProgress = MutableLiveData<HashMap<String?, Float>>()

    val structList = MutableLiveData<List<MultiItemEntity>>()

    val countNeedUpdate = MutableLiveData<Int>()

    companion object {
        // Lazily resolved once, on first use, to the class's simple name.
        val logTag by lazy { HomeModelViewModel::class.java.simpleName }
    }

    /**
     * Refreshes the server data behind the home page (update check, grants, shop navigation,
     * prices, sync) as InitServerDataAction does it; runs on the caller's (IO) thread.
     */
    fun requestServerData(activity: MainActivity, accountChecked: Boolean, onRestartNeeded: ((Boolean) -> Unit)?, onDataLoaded: (() -> Unit)?) {
        // The flag is boxed in a Ref.BooleanRef, so the action holds a mutable reference rather
        // than a copied boolean.
        val checked = Ref.BooleanRef()
        checked.element = accountChecked
        // The initServerData property is read only for its side effects; its value is discarded.
        InitServerDataAction(activity, onRestartNeeded, onDataLoaded, this, checked).initServerData
    }

    /**
     * Builds the memorize book picker's sections (the study books of gtype's structure and the
     * user's word folders) into learningList and posts them to structList; reads the database,
     * so it runs off the main thread.
     */
    fun loadCategoryList(gtype: String) {
        CategoryLoadJob(this, gtype).load()
    }

    /** The uwids that belong to the dictionary of the current gtype, in their order. */
    fun filterUwidsByCurrentGtype(uwids: List<String>): List<String> {
        val gtypeId = WelderexAppEnvApi.gtypeId.toString()
        // As the favourites lists filter: only the apps whose tables hold several app types' words
        // (atype 8205, 8027) keep just their own type's uwids; others keep every usable uwid.
        val atypeId = WelderexAppEnvApi.atypeId
        // The filter keeps the input order, and the gtype string is computed once before the loop
        // rather than per uwid.
        return uwids.filter { UwidMatcher.matches(it, if (atypeId == 8205 || atypeId == 8027) gtypeId else "") }
    }

    /**
     * desc   : 更新每日一学的学习状态
     */
    fun updateDailyStudyProgress(list: List<MultiItemEntity?>?) {
        // One map is filled for the whole list; if two courses share a dtype, the later one
        // overwrites the earlier entry.
        val progress = HashMap<String?, Boolean>()
        list?.forEach { multiItemEntity ->
            if (multiItemEntity is HomeModuleColumnBean) {
                // A null category compares unequal to 1, so that column is skipped.
                if (multiItemEntity.category?.toInt() == 1) {
                    /**    [s]这里是走的每日一学课程安排    */
                    multiItemEntity.info?.also { infoList ->
                        infoList.forEachIndexed { index, homeModuleIntroInfo ->
                            homeModuleIntroInfo?.also { infoInfo ->
                                infoInfo?.dtype?.also { dtype ->
                                    val visitTime by PreferenceDelegate("home_daily_study_item_time_$dtype", 0L)
                                    // The local midnight of today is computed here; for example,
                                    // at 15:30 the calendar is reset to 00:00:00.000 of the same
                                    // day.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    /**    [s]当天的零时时间戳    */
                                    val calendar = Calendar.getInstance()
                                    calendar.timeInMillis = currentTimeMillis
                                    calendar[Calendar.HOUR_OF_DAY] = 0
                                    calendar[Calendar.SECOND] = 0
                                    calendar[Calendar.MINUTE] = 0
                                    calendar[Calendar.MILLISECOND] = 0
                                    val millis = calendar.timeInMillis
                                    /**    [e]当天的零时时间戳    */
                                    if (millis <= visitTime) {
                                        /**    [s]如果当天的零时时间戳小于该课程的访问时间则走来源判断    */
                                        val visit by PreferenceDelegate("home_daily_study_item_$dtype", false)
                                        progress[dtype] = visit
                                        /**    [e]如果当天的零时时间戳小于该课程的访问时间则走来源判断    */
                                    } else {
                                        /**    [s]如果当天的零时时间戳大于该课程的访问时间则直接返回为false    */
                                        progress[dtype] = false
                                        /**    [e]如果当天的零时时间戳大于该课程的访问时间则直接返回为false    */
                                    }
                                }
                            }
                        }
                        // This post sits inside the loop over columns. With several category 1
                        // columns, the same growing map instance is posted once per column.
                        dailyProgress.postValue(progress)
                        WelderexLogApi.info(logTag, "getDailyStudyColumnItemProgress() progress = $progress")
                    }
                    /**    [e]这里是走的每日一学课程安排    */
                }
            }
        }

    }

    /**
     * desc   : 每个课程的学习进度条
     */
    fun updateLearningProgress(list: List<MultiItemEntity?>?) {
        // Progress is a percentage per dtype, shared across all matching columns and posted as one
        // map instance.
        val progress = HashMap<String?, Float>()
        if (list != null) {
            for (multiItemEntity in list) {
                if (multiItemEntity is HomeModuleColumnBean) {
                    if ((multiItemEntity.category?.toInt() == 2) || (multiItemEntity.category?.toInt() == 5) || (multiItemEntity.category?.toInt() == 6)) {
                        multiItemEntity.info?.also { infoList ->
                            infoList.forEachIndexed { index, homeModuleIntroInfo ->
                                homeModuleIntroInfo?.also { infoInfo ->
                                    infoInfo?.dtype?.also { dtype ->
                                        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                                        // learnedNum stays 0 when the cursor is empty or the query
                                        // throws, so such a course still gets a 0% entry if it has
                                        // a total.
                                        var cursor: Cursor? = null
                                        var learnedNum = 0
                                        try {
                                            BaseApplication.instance.dbHelper.value
                                            cursor = BaseApplication.getDatabase(false)
                                                    ?.rawQuery("select count(*) from table_learning_info where uid = ? and source = ?;",
                                                        arrayOf(uid, dtype))
                                            // count(*) returns a single row, and its first column
                                            // holds the number of learning rows for this uid and
                                            // source.
                                            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                                                cursor!!.moveToFirst()
                                                learnedNum = cursor.getInt(0)
                                            }
                                        } catch (e: java.lang.Exception) {
                                            WelderexLogApi.exception(logTag, e)
                                        } finally {
                                            // The cursor is closed in finally, so it is released
                                            // even when the query or the read throws.
                                            WelderexAppDBApi.closeCursor(cursor)
                                        }
                                        infoList[index]?.total?.also {
                                            // Float division: 30 learned of 120 gives 30 / 120f *
                                            // 100 = 25.0. A total of 0 gives Infinity, or NaN when
                                            // learnedNum is also 0. A null total adds no entry.
                                            progress[dtype] = (learnedNum) / (it.toFloat()) * 100
                                        }
                                    }
                                }
                            }
                            // This post runs once per matching column, after that column's courses
                            // are added.
                            memorizeProgress.postValue(progress)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns category id mapped to intro infos, in the order of the stored order array. For
     * example, order ["a","b"] with ids {"b":[x,y],"a":[z]} gives a→[z's info], b→[x's info, y's
     * info].
     */
    fun getStudyColumnJsonInfo(): LinkedHashMap<String, List<HomeModuleInfo.HomeModuleIntroInfo>> {
        val linkedHashMap = LinkedHashMap<String, List<HomeModuleInfo.HomeModuleIntroInfo>>()
        // Delegated locals call the delegate on every read. So the reads after initHomeModuleData2
        // below do not reuse the values logged here.
        val homeStructId by PreferenceDelegate("data_home_struct_id", "")
        WelderexLogApi.info(logTag, "initHomeStructInfo homeStructId = $homeStructId")
        val homeStructOrder by PreferenceDelegate("data_home_struct_order", "")
        WelderexLogApi.info(logTag, "initHomeStructInfo homeStructOrder = $homeStructOrder")

        if (homeStructId.isNullOrEmpty() || homeStructOrder.isNullOrEmpty()) {
            HomeModuleViewModel.initHomeModuleData2()
        }
        // The parse sits outside the try, so a malformed id string throws to the caller. If the
        // parse yields null, the lookup below throws inside the try and the method returns an
        // empty map.
        var structIds = gson.fromJson<LinkedHashMap<String, ArrayList<String>>>(homeStructId, object : TypeToken<LinkedHashMap<String, ArrayList<String>>>() {}.type)
        try {
            if (!homeStructOrder.isNullOrEmpty()) {
                // A malformed order string throws a JSONException, which the catch logs; the
                // method then returns whatever was built before it.
                val categoryOrderJsonArray = JSONArray(homeStructOrder)
                val categoryOrderJsonArrayLen = categoryOrderJsonArray.length()
                for (i in 0 until categoryOrderJsonArrayLen) {
                    val tempList = mutableListOf<HomeModuleInfo.HomeModuleIntroInfo>()
                    // A non-string entry becomes a null key and is normally skipped by the empty
                    // check below.
                    val categoryId = categoryOrderJsonArray[i] as? String
                    val struct = structIds.get(categoryId)
                    // Categories listed in the order but missing or empty in the id map are left
                    // out of the result.
                    if (struct.isNullOrEmpty()) {
                        continue//捞上来是空就是下一个
                    }
                    val structListSize = struct.size
                    for (k in 0 until structListSize) {
                        // Ids for which getIntroInfo returns null are dropped. The category is
                        // still added, even if none of its ids resolve.
                        ModuleInfoQuery.getIntroInfo(struct[k], gson)?.also { tempList.add(it) }
                    }
                    // The second lookup only confirms the key exists; the map keeps categories in
                    // their first-seen order.
                    structIds[categoryId]?.also { linkedHashMap[categoryId as String] = tempList }

                }


            }
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag, e)
        }
        return linkedHashMap
    }

}
