/*
 * Shows a three-column grid of study columns and a toolbar whose title carries a pending-review
 * count. initView builds the grid and toolbar and registers a sync listener that reruns initData2.
 * initData2 works inside a main-thread coroutine. It shows a loading dialog, then on the IO
 * dispatcher reads the bundled structure JSON. It resolves each sort id into a StudyBookEntity and
 * rebuilds the column list from the user's stored review plans. It then starts the category load
 * in the view model, and back on the main thread it dismisses the dialog and sets the title count.
 * onCreate forwards every structList emission to DelayedListUpdate.
 */
package cn.telleto.android.digitize.module.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.adapter.MemorizeColumnAdapter
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.pojo.BookStructureEntity
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.LearningDatabaseImpl
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.ReviewPlanEditWindow

import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi

import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.CipherUtil
import welderex.app.DictCatalogConfig
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.DomainKeys.DomainKeyHelper
import welderex.app.FeatureFlags
import welderex.app.MemorizeItemClickListener
import welderex.app.ColumnSpanSizeLookup
import welderex.app.ModuleInfoCache
import welderex.app.PreferenceDelegate
import welderex.app.SpacingItemDecoration
import welderex.app.TextHelper
import welderex.app.SureClickListener
import welderex.app.ViewModelFactory

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.entity.MultiItemEntity

class MemorizeSelectionActivity : BaseActivity() {
    /**
     * Created in initView over an empty list; nothing in this class adds items to it afterwards.
     */
    var adapter: MemorizeColumnAdapter? = null
    /**
     * Built lazily through ViewModelFactory and scoped to this activity, so initData2 and the
     * structList observer share one instance.
     */
    val viewModel: HomeModelViewModel by lazy {
        ViewModelProvider(
            this@MemorizeSelectionActivity,
            ViewModelFactory()
        ).get(HomeModelViewModel::class.java)
    }

    val reviewPlanEditWindow: ReviewPlanEditWindow by lazy {
        return@lazy ReviewPlanEditWindow(this@MemorizeSelectionActivity)
    }

    /**
     * Backed by PreferenceDelegate with the key and default shown; initData2 turns it into a
     * string and passes it to loadCategoryList.
     */
    private var appTypeDtype by PreferenceDelegate("095", 10032)

    override fun initView() {

        val list = ArrayList<MultiItemEntity>();
        adapter = MemorizeColumnAdapter(list)
        (findCachedView(R.id.recycle_view) as RecyclerView).adapter = adapter
        (findCachedView(R.id.recycle_view) as RecyclerView).layoutManager = GridLayoutManager(activeActivity, 3).apply {
            spanSizeLookup = ColumnSpanSizeLookup(this@MemorizeSelectionActivity)
        }
        (findCachedView(R.id.recycle_view) as RecyclerView).addItemDecoration(SpacingItemDecoration(WelderexAppUiApi.dip2px(12.0f), WelderexAppUiApi.dip2px(12.0f)))
        adapter?.setOnItemClickListener(MemorizeItemClickListener(this))

        (findCachedView(R.id.tv_toolbar_title) as TextView).text = getString(R.string.memorize_select_title, 0)
        (findCachedView(R.id.tv_toolbar_right1) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.tv_toolbar_right1) as TextView).text = getString(R.string.dialog_sure)
        (findCachedView(R.id.tv_toolbar_right1) as TextView).setTextColor(ContextCompat.getColor(this@MemorizeSelectionActivity, R.color.font_color_main))
        (findCachedView(R.id.tv_toolbar_right1) as TextView).setOnClickListener(SureClickListener(this, 2))

        addFavoriteDataChangeListener { _, _ -> }

        // Reloads only when the callback reports true; a false result leaves the current data on
        // screen.
        addCommonDataSyncCompleteListener {
            if (it) {
                initData2()
            }
        }
    }

    override fun initData2() {
        // The dialog calls and the title update run on the main dispatcher, while withContext
        // suspends this coroutine during the IO work, so views are touched only on the UI thread.
        launch(Dispatchers.Main) {
            showLoadingDialog(getString(R.string.loading), true)
            withContext(Dispatchers.IO) {
                // 本地缓存数据
                val appModuleInfoJson = WelderexAppFileApi.getAssetFileText("json/index_v7_structure.json")
                // A missing or empty asset skips parsing, and structSortIds keeps whatever value
                // it already had.
                if (!TextUtils.isEmpty(appModuleInfoJson)) {
                    val structureList: List<BookStructureEntity> = TextHelper.createGson().fromJson(appModuleInfoJson, object : TypeToken<ArrayList<BookStructureEntity>>() {}.type)
                    // Each pass overwrites structSortIds, so with several entities only the last
                    // entity's list remains.
                    structureList.forEach {
                        viewModel.structSortIds = it.list as MutableList<String>
                    }
                }

                // The list is either replaced when null or empty, or cleared and reused, so a
                // rerun after a sync does not duplicate entries.
                if (viewModel.dailyStudyList == null || viewModel.dailyStudyList!!.isEmpty()) {
                    viewModel.dailyStudyList = arrayListOf()
                } else {
                    viewModel.dailyStudyList?.clear()
                }
                viewModel.structSortIds?.forEach {
                    val lan = if (it == null) {
                        null
                    } else if (FeatureFlags.LocalModeFlag) {
                        // In local mode the id is decrypted with a key looked up from gtypeId. Any
                        // exception is logged and maps the id to null, so one bad id does not stop
                        // the loop.
                        try {
                            val gtypeId = WelderexAppEnvApi.gtypeId.toString()
                            val typeAesKey = DomainKeyHelper.getModuleDomain(gtypeId)
                            val decryptId = CipherUtil.cryptoHelper.getValue(typeAesKey, it)
                            val result = if (decryptId == null) null else WelderexAppStringApi.getSafeString(decryptId)
                            WelderexLogApi.debug(DomainKeyHelper.getLogTag(), "getAppModuleInfo() gtypeId=$gtypeId $it->$result")
                            // An empty decryption result is treated the same as a failure.
                            if (result.isNullOrEmpty()) null else result
                        } catch (e: Throwable) {
                            WelderexLogApi.exception(DomainKeyHelper.getLogTag(), e)
                            null
                        }
                    } else {
                        // Outside local mode the JSON comes from ModuleInfoCache instead of
                        // decryption.
                        ModuleInfoCache.ModuleInfoJson.introData(it)
                    }
                    val studyBookEntity: StudyBookEntity? = viewModel.gson.fromJson(lan, object : TypeToken<StudyBookEntity>() {}.type)
                    if (studyBookEntity != null) {
                        viewModel.dailyStudyList?.add(studyBookEntity)
                    }
                }

                if (viewModel.columnList == null || viewModel.columnList!!.isEmpty()) {
                    viewModel.columnList = arrayListOf()
                } else {
                    viewModel.columnList!!.clear()
                }

                // These are the review plans of the current login uid. The filter drops plans
                // whose indexkey is in DictCatalogConfig.emptyKeys, and mapNotNull drops null
                // keys. For example, keys ["a", null, e] with e in emptyKeys give ["a"].
                val allColumnList = LearningDatabaseImpl.getReviewPlans(WelderexAppAccountApi.getCurrentLoginUserUid())
                val addColumnList = allColumnList.filter { it.indexkey !in DictCatalogConfig.emptyKeys }


                viewModel.columnList = addColumnList.mapNotNull { it.indexkey }.toMutableList()
                WelderexLogApi.info(HomeModelViewModel.logTag, "getUserAddDtypeList() addDtypeList = ${viewModel.columnList}")

                val gtype = appTypeDtype.toString()
                // learningList is reset to an empty list before loadCategoryList is started.
                viewModel.learningList = ArrayList()
                // This launch is not awaited. withContext returns straight away, so the loading
                // dialog can close before loadCategoryList completes.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadCategoryList(gtype)
                }
            }
            dismissLoadingDialog()
            // A null result from getPendingReviewBeans counts as 0.
            updateTitleCount(ReviewPlanApi.getPendingReviewBeans()?.size ?: 0)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_module_list
    }

    /**
     * The count fills the single format argument of memorize_select_title.
     */
    fun updateTitleCount(count: Int) {
        (findCachedView(R.id.tv_toolbar_title) as TextView).text = getString(R.string.memorize_select_title, count)
    }

    /**
     * The observer is tied to this activity's lifecycle, so emissions reach DelayedListUpdate only
     * while the activity is active and stop once it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelScope.launch runs on the main dispatcher, so the list is set on the UI thread.
        viewModel.structList.observe(this, Observer { list ->
            viewModel.viewModelScope.launch {
                DelayedListUpdate(list)
            }
        })
    }

}
