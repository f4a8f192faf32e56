/*
 * Shows the home screen's study columns as a vertical RecyclerView of title/column pairs and keeps
 * them current from several activity-scoped view models. initData creates the adapter, footer and
 * click listeners, then calls loadData2. loadData2 builds the pairs on an IO thread, in the
 * category order stored in a preference and filtered by the user's product dtypes, applies them
 * through a diff callback and then starts the progress updates. initView registers observers, tied
 * to the view lifecycle, that patch progress, memorize units, discrimination info and content
 * states into the outer or inner adapters. openColumnCoroutine builds an ordered uwid list for one
 * module and opens it in FuluContentWebActivity.
 */
package cn.telleto.android.digitize.module.home.ui

import android.content.Intent
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.fulu.ui.FuluContentWebActivity
import cn.telleto.android.digitize.module.home.adapter.HomeColumnAdapter
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.module.home.vm.StudyViewModel
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.HomeModuleMemorizeBean
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.ActionDispatcher
import welderex.app.AddMoreClickListener
import welderex.app.DailyWordsStudyDBApi
import welderex.app.PreferenceDelegate
import welderex.app.FlowViewModel
import welderex.app.HomeColumnChildClickListener
import welderex.app.HomeColumnItemClickListener
import welderex.app.HomeColumnObserver
import welderex.app.HomeDailyStudyObserver
import welderex.app.HomeImageUpdateObserver
import welderex.app.HomeItemClickListener
import welderex.app.HomeModuleDiffCallback
import welderex.app.HomeProgressObserver
import welderex.app.HomeSpecialColumnClickListener
import welderex.app.HomeStructObserver
import welderex.app.LessonResourceViewModel
import welderex.app.handleLastWeekUwids

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

/**
 * 首页column 栏目
 */
class HomeColumnFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity by activityViewModels, so sibling fragments of that activity
     * get the same instances and the same LiveData.
     */
    private val homeModelVm by activityViewModels<HomeModelViewModel>()
    private val columnVm by activityViewModels<LessonResourceViewModel>()
    val sceneImageVm by activityViewModels<SceneImageViewModel>()
    private val flowVm by activityViewModels<FlowViewModel>()
    val studyVm by activityViewModels<StudyViewModel>()

    var lastTime: Long = 0

    override fun getLayoutId() = R.layout.fragment_home_column_layout

    /**
     * The adapter must exist before loadData2 runs, because loadData2 hands its result to
     * columnAdapter through a safe call and would drop it if the adapter were still null.
     */
    override fun initData() {
        columnAdapter = HomeColumnAdapter().apply {
            openLoadAnimation(AlphaInAnimation())
        }
        (findCachedView(R.id.rv_home_column) as RecyclerView).adapter = columnAdapter
        (findCachedView(R.id.rv_home_column) as RecyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The footer is inflated with the RecyclerView as parent so it gets that parent's layout
        // params, but it is not attached (false) because the adapter adds it itself.
        val footerView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_home_more_learn_layout, findCachedView(R.id.rv_home_column) as RecyclerView, false)
        columnAdapter?.setFooterView(footerView)
        // Each listener is given this fragment, so the handlers can reach its view models and
        // coroutine methods such as openColumnCoroutine.
        columnAdapter?.firstSpecialChildClickListener = HomeColumnChildClickListener(this)
        columnAdapter?.secondSpecialChildClickListener = HomeColumnItemClickListener(this)
        columnAdapter?.studyItemClickListener = HomeItemClickListener(this, 0)
        columnAdapter?.thirdSpecialChildClickListener = HomeSpecialColumnClickListener(this)
        columnAdapter?.setOnItemChildClickListener(ActionDispatcher(this, 0))
        footerView.findViewById<RelativeLayout>(R.id.rl_add_more_column).setOnClickListener(
                AddMoreClickListener(this, 1)
        )
        loadData2()
    }

    /**
     * Null until initData runs, so every use below goes through a safe call or a null check.
     */
    var columnAdapter: HomeColumnAdapter? = null

    override fun initView() {
        // Finds the column bean of category 3 (memorize) and gives it a new memorize bean whose
        // units are all map values joined in map order. For example, {a:[u1,u2], b:[u3]} gives
        // [u1,u2,u3]. Only that row is then refreshed.
        flowVm.flowLiveData.observe(viewLifecycleOwner, Observer {
            val hashMap = it
            val memorizeTitleBean = columnAdapter?.data
                    ?.find {
                        ((it as? HomeModuleColumnBean)?.category ?: 0) == 3
                    }
            with(memorizeTitleBean as? HomeModuleColumnBean) {
                this?.memorizeBean = HomeModuleMemorizeBean()
                this?.memorizeBean?.unitInfos = hashMap.values.flatten().toMutableList()
            }
            columnAdapter?.data?.also {
                it.indexOf(memorizeTitleBean).apply {
                    (findCachedView(R.id.rv_home_column) as RecyclerView).itemAnimator = null
                    columnAdapter?.notifyItemChanged(this)
                }
            }
        })

        // Looks for the title bean of category 1 (daily study), not the column bean. The
        // percentage counts true entries over all entries. For example, 2 true out of 5 gives
        // 2f/5*100 = 40.0, and an empty map gives 0f/0, which is NaN.
        getHomeModelViewModel().dailyProgress.observe(viewLifecycleOwner, Observer {
            val data = it
            var titleBean = columnAdapter?.data
                    ?.find {
                        val moduleTitleBean = it as? HomeModuleTitleBean
                        (moduleTitleBean?.category ?: 0) == 1
                    }
            val adapter = columnAdapter
            // Stops here if the adapter or its data is not ready yet, so nothing is changed.
            val data1 = adapter?.data ?: return@Observer
            val indexOf = data1.indexOf(titleBean)
            (findCachedView(R.id.rv_home_column) as RecyclerView).itemAnimator = null
            if (adapter != null && data != null) {
                adapter.dailyStudyProgress = data.count { it.value }.toFloat() / data.size * 100
                adapter.notifyItemChanged(indexOf)
                val innerAdapter = adapter.studyColumnsAdapter
                if (innerAdapter != null) {
                    // The previous map held by the inner adapter is emptied before the new one
                    // replaces it.
                    innerAdapter.dtypeHiddenMap?.clear()
                    innerAdapter.dtypeHiddenMap = data
                    innerAdapter.notifyDataSetChanged()
                }
            }
        })

        // The same progress map is given to both the first and the second special column adapters.
        // Each is refreshed on its own, and any inner adapter that does not exist yet is skipped.
        getHomeModelViewModel().memorizeProgress.observe(viewLifecycleOwner, Observer {
            val adapter = columnAdapter
            val data = it
            if (adapter != null && data != null) {
                val innerAdapter = adapter.firstSpecialColumnsAdapter
                if (innerAdapter != null) {
                    innerAdapter.dtypeProgressMap = data
                    innerAdapter.notifyDataSetChanged()
                }
            }
            val adapter1 = columnAdapter
            if (adapter1 != null && data != null) {
                val innerAdapter = adapter1.secondSpecialColumnsAdapter
                if (innerAdapter != null) {
                    innerAdapter.dtypeProgressMap = data
                    innerAdapter.notifyDataSetChanged()
                }
            }
        })

        // The list goes straight to the inner characteristic adapter, so it is lost if that inner
        // adapter has not been created yet.
        columnVm.contentListLiveData.observe(viewLifecycleOwner, Observer {
            val data = it
            columnAdapter?.characteristicColumnAdapter?.setNewData(data)
        })

        columnVm.contentStatesLiveData.observe(viewLifecycleOwner, Observer {
            val data = it
            val adapter = columnAdapter?.characteristicColumnAdapter
            if (adapter != null) {
                adapter.studiedIds = data
                adapter.notifyDataSetChanged()
            }
        })

        // Stored on the outer adapter for rows bound later, and pushed into the first special
        // adapter, which is the only adapter redrawn now.
        sceneImageVm.discriminationInfo.observe(viewLifecycleOwner, Observer {
            val data = it
            columnAdapter?.wordDiscriminationInfo = data
            columnAdapter?.firstSpecialColumnsAdapter?.discriminationInfo = data
            columnAdapter?.firstSpecialColumnsAdapter?.notifyDataSetChanged()
        })

        // These LiveData come from sharedModel, which may be null, and then nothing is observed.
        // Each observer receives this fragment so it can update the adapter.
        sharedModel?.columnLiveData?.observe(viewLifecycleOwner, HomeColumnObserver(this)
        )

        sharedModel?.structLiveData?.observe(viewLifecycleOwner, HomeStructObserver(this))

        sharedModel?.refreshLiveData?.observe(viewLifecycleOwner, HomeDailyStudyObserver(this))

        sharedModel?.progressLiveData?.observe(viewLifecycleOwner, HomeProgressObserver(this))

        sharedModel?.imageUpdateLiveData?.observe(viewLifecycleOwner, HomeImageUpdateObserver(this))
    }

    /**
     * Found views are stored in viewCache. A null result is not stored, so a lookup made before
     * the view exists is tried again next time.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    /**
     * Runs on the fragment's own coroutine scope. The 600 ms delay pushes the scene info post back
     * until after resume.
     */
    override fun onResume() {
        super.onResume()
        launch {
            delay(600)
            sceneImageVm.postSceneInfo()
        }
    }

    fun getHomeModelViewModel() = homeModelVm

    /**
     * JvmField exposes loadJob as a plain field without accessors. loadData2 uses it as the guard
     * against running twice at once.
     */
    @kotlin.jvm.JvmField
    var loadJob: Job? = null

    /**
     * A call made while an earlier load is still active is only logged and dropped. The heavy work
     * runs on IO, and the adapter is updated back on Main.
     */
    fun loadData2() {
        if (loadJob?.isActive == true) {
            WelderexLogApi.nLog("loadData() assembleLessonDataJob?.isActive=" + loadJob?.isActive)
            return
        }
        loadJob = launch(Dispatchers.Main) {
            val columnList = withContext(Dispatchers.IO) {
                val homeModelViewModel = getHomeModelViewModel()
                val columnItems = ArrayList<MultiItemEntity>()
                // Read through PreferenceDelegate from the preference key "home_struct_sort". With
                // the default value the order is special, interpret, daily, synchro, memorize.
                // Each element must be an Int, because of the cast below.
                val homeStruct: String by PreferenceDelegate("home_struct_sort", "[2,6,1,5,3]")
                WelderexLogApi.info(HomeModelViewModel.logTag, "initHomeStructInfo homeStruct = $homeStruct")
                val moduleInfoMap = homeModelViewModel.getStudyColumnJsonInfo()
                val dtypeList = DBStudyBookApi.getUserProductDtypes()
                WelderexLogApi.info(HomeModelViewModel.logTag, "initHomeStructInfo dtypeList = $dtypeList")
                // Build a title/column pair per category, in the order stored in the preference
                val structArray = JSONArray(homeStruct)
                for (i in 0 until structArray.length()) {
                    val category = structArray.get(i) as Int
                    val introInfos = ArrayList<HomeModuleInfo.HomeModuleIntroInfo>()
                    val titleBean = HomeModuleTitleBean()
                    val columnBean = HomeModuleColumnBean()
                    // Each category selects a title string and a key in moduleInfoMap. Category 4
                    // and any unknown value give null, so no row is built for them.
                    val moduleInfos = when (category) {
                        0 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.characteristics_cloumns)
                            moduleInfoMap["characteristic"]
                        }
                        1 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.daily_study_column)
                            moduleInfoMap["daily"]
                        }
                        2 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.special_column_title)
                            moduleInfoMap["special"]
                        }
                        3 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.home_memorize_title)
                            moduleInfoMap["memorize"]
                        }
                        5 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.synchro_cloumns)
                            moduleInfoMap["synchro"]
                        }
                        6 -> {
                            titleBean.title = BaseApplication.instance.resources.getString(R.string.interpret_cloumns)
                            moduleInfoMap["interpret"]
                        }
                        else -> null
                    }
                    if (moduleInfos != null) {
                        // Keep only the modules whose dtype is in the study book list, in that list's order
                        for (dtype in dtypeList) {
                            // The break keeps only the first module that matches each dtype. For
                            // example, dtypeList [b,a] and modules [a,c,b] give [b,a]. A dtype
                            // listed twice in dtypeList adds its module twice.
                            for (j in 0 until moduleInfos.size) {
                                val info = moduleInfos[j]
                                if (info?.dtype == dtype) {
                                    introInfos.add(moduleInfos[j]!!)
                                    break
                                }
                            }
                        }
                    }
                    // A pair is added only when a module matched, so a title is always directly
                    // followed by its column and both carry the same category.
                    if (introInfos.isNotEmpty()) {
                        columnBean.info = introInfos
                        columnBean.category = category
                        titleBean.category = category
                        columnItems.add(titleBean)
                        columnItems.add(columnBean)
                    }
                }
                columnItems
            }

            // The diff callback compares the new list with the adapter's current data, so only
            // changed rows are rebound.
            val callback = HomeModuleDiffCallback(columnList)
            columnAdapter?.setNewDiffData(callback)

            // This async is a child of the loadJob coroutine, so loadJob stays active, and keeps
            // blocking loadData2, until these updates finish. The launch inside it uses the
            // fragment's scope instead, so loadJob does not wait for it.
            async(Dispatchers.IO) {
                val homeModelViewModel = getHomeModelViewModel()
                homeModelViewModel.updateDailyStudyProgress(columnList)
                homeModelViewModel.updateLearningProgress(columnList)
                sceneImageVm.postSceneInfo()
                val uwids = ArrayList<String>()
                this@HomeColumnFragment.launch {
                    handleLastWeekUwids(this@HomeColumnFragment, uwids)
                }
            }
        }
    }

    /**
     * Suspends for today's recommended uwid, reads studied uwids on IO, orders the list, and
     * starts the web page with the last entry selected.
     */
    suspend fun openColumnCoroutine(moduleItem: HomeModuleInfo.HomeModuleIntroInfo?, activityOptions: ActivityOptionsCompat) {
        val todayRecommendUwid: String? = studyVm.getTodayRecommendUwid(moduleItem?.dtype, moduleItem?.parent, moduleItem?.key)
        val uwidList = withContext(Dispatchers.IO) {
            var lastWeekUwids: ArrayList<String>? = null
            val dtype = moduleItem?.dtype
            // With a null dtype no query runs, and the list depends only on the recommendation.
            // parseInt runs outside the try, so a dtype that is not a number throws out of this
            // method.
            if (dtype != null) {
                val type = Integer.parseInt(dtype)
                val uwids = ArrayList<String>()
                var cursor: Cursor? = null
                try {
                    // If the database is null, no query runs. Any query error is logged and
                    // swallowed, and the finally block closes the cursor whether or not reading
                    // succeeded.
                    val database = BaseApplication.getDatabase(false)
                    if (database != null) {
                        // Studied uwids of this type, newest first
                        cursor = database.rawQuery(
                                "select uwid,zero_time FROM table_daily_words_study_info where type = ? and dtype = ? and modify_time NOT NULL order by zero_time DESC limit 9999;",
                                arrayOf(type.toString(), "10032"))
                    }
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        while (!cursor.isAfterLast) {
                            val uwid = cursor.getString(0)
                            val zeroTime = cursor.getLong(1)
                            WelderexLogApi.info(DailyWordsStudyDBApi.TAG, "getLastWeekUwids:uwid:$uwid,zero_time:$zeroTime")
                            uwids.add(uwid)
                            cursor.moveToNext()
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(DailyWordsStudyDBApi.TAG, e)
                } finally {
                    WelderexAppDBApi.closeCursor(cursor)
                }
                lastWeekUwids = uwids
            }
            // If nothing was studied, the list is just today's recommendation. If there is
            // neither, the result is the empty or null study list.
            if (lastWeekUwids.isNullOrEmpty() && !todayRecommendUwid.isNullOrEmpty()) {
                arrayListOf(todayRecommendUwid)
            } else {
                lastWeekUwids
            }
        }
        // The insert is skipped when the recommendation is already the newest studied uwid, so it
        // is never listed twice at the front.
        if (!todayRecommendUwid.isNullOrEmpty() && uwidList != null && uwidList.firstOrNull() != todayRecommendUwid) {
            // The query sorts newest first, so index 0 is the most recent studied uwid. Today's
            // recommendation is placed before it, and the reverse below then moves it to the
            // end.
            uwidList.add(0, todayRecommendUwid)
        }
        if (uwidList != null) {
            // After reversing, the list runs oldest to newest. For example, [c, b, a] becomes [r,
            // c, b, a] after the insert, then [a, b, c, r], and the start position 3 points at r.
            Collections.reverse(uwidList)
        }
        val intent = Intent(context, FuluContentWebActivity::class.java).apply {
            putExtra("extra_page_title", moduleItem?.title)
            putExtra("extra_page_dtype", moduleItem?.dtype)
            putExtra("extra_list_data", uwidList)
            // Selects the last index, which is the recommendation or the newest uwid. A null list
            // gives 0, and an empty list gives -1.
            putExtra("extra_list_pos", (uwidList?.size ?: 1) - 1)
        }
        // The result for request code 17186 comes back through the fragment's onActivityResult.
        // The options bundle carries the transition passed in by the caller.
        startActivityForResult(intent, 17186, activityOptions.toBundle())
    }
}
