/*
 * Shows a lesson outline screen: a collapsing header above a ViewPager2 of introduction and
 * unit-list pages, with a bottom sheet of management actions. Intent extras put dtype and grant
 * into LessonDownloadViewModel, and loadLessonUnit then runs in a coroutine; onNewIntent repeats
 * this. Select-all, download and delete reach the current LessonUnitListFragment through
 * LessonPagerAdapter.unitListFragment and walk its adapter items by beanType. setSelectionMode
 * moves the toolbar and sheet into or out of management mode, while the app bar offset drives
 * header fading, status-bar icon colour and toolbar tints.
 */
package com.welderex.lib.lesson.module.introduce

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.framework.repo.media.AppMediaClient
import com.welderex.lib.lesson.databinding.ActivityLessonUnitListBinding
import com.welderex.lib.lesson.databinding.LayoutLessonMamageMenuBinding
import com.welderex.lib.lesson.module.fwl.LessonUnitListFragment
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.DecorInsetsListener
import welderex.app.DismissAndLaunchAction
import welderex.app.DownloadConfig
import welderex.app.LessonDownloadViewModel
import welderex.app.loadLessonUnit
import welderex.app.TabConfigStrategy
import com.welderex.lib.lesson.module.introduce.UnitRefreshAction
import com.welderex.lib.lesson.module.introduce.UnitReloadAction
import welderex.app.setSafeClickListener
import welderex.app.setVisible
import java.io.Serializable
import java.util.HashSet
import kotlin.math.abs
import kotlinx.coroutines.launch
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * 课程大纲
 *
 * dtype: 内容类型
 */
class LessonUnitListActivity : AppBaseViewBindingActivity<ActivityLessonUnitListBinding>(),
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Scroll distance in pixels that sets the header fade in onOffsetChanged; the fade reaches 0.5
     * at half of it.
     */
    private val sheetPeekHeight: Int by lazy { WelderexAppUiApi.dip2px(200F) }

    val pagerAdapter: LessonPagerAdapter by lazy { LessonPagerAdapter() }

    val viewModel: LessonDownloadViewModel by lazy {
        ViewModelProvider(this)[LessonDownloadViewModel::class.java]
    }

    private val insetsController: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }

    /**
     * Evaluates to false, so the download button stays hidden both at setup and in
     * setSelectionMode, since that call also requires this flag.
     */
    private val downloadEnabled: Boolean by lazy {
        viewModel
        false
    }

    /**
     * Set in initView and starts hidden; an EXPANDED state is how onBackPressed tells that
     * management mode is on.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeStyle = 3
        // Draws edge to edge and hands inset handling to DecorInsetsListener, with light
        // status-bar icons while the dark header is fully visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.decorView.setOnApplyWindowInsetsListener(DecorInsetsListener(this))
        insetsController.isAppearanceLightStatusBars = false
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData2() {
        // Loading runs from the launch intent here; onNewIntent covers later intents.
        loadIntent(intent)
    }

    override fun initView() {
        binding.vpLesson.apply {
            // Keeps up to three pages on each side alive, so switching tabs does not recreate the
            // unit-list fragment.
            offscreenPageLimit = 3
            adapter = pagerAdapter
        }

        // Reflection reaches ViewPager2's inner RecyclerView, the view that actually decides when
        // a horizontal drag starts.
        val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            .apply { this.isAccessible = true }
            .get(binding.vpLesson) as RecyclerView

        // 降低 ViewPager2 横向滑动灵敏度
        RecyclerView::class.java.getDeclaredField("mTouchSlop")
            .run {
                this.isAccessible = true
                val touchSlop = this.get(recyclerView) as Int
                // Multiplies the slop, so a slop of 8 px becomes 48 px; vertical scrolling inside
                // a page then wins more often over a page swipe.
                this.set(recyclerView, touchSlop * 6)
            }

        binding.vpLesson.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Bolds the selected tab and resets every other tab to normal, so only one tab is bold
            // at a time.
            override fun onPageSelected(position: Int) {
                for (i in 0 until binding.tabLayout.tabCount) {
                    val tab = binding.tabLayout.getTabAt(i)
                    when (i) {
                        position -> {
                            applyTabStyle(tab, Typeface.BOLD)
                        }

                        else -> {
                            applyTabStyle(tab, Typeface.NORMAL)
                        }
                    }
                }
            }
        })

        // TabLayoutMediator.attach throws when the ViewPager2 has no adapter, so this must stay
        // after the adapter is assigned.
        TabLayoutMediator(binding.tabLayout, binding.vpLesson, TabConfigStrategy(this, 2)).attach()

        binding.ivActionBack.setSafeClickListener(300L) {
            finish()
        }

        // 操作管理，初始隐藏
        viewModel
        // The settings entry starts hidden; the right padding on the join-study icon keeps it off
        // the edge while settings is absent.
        binding.tvActionSetting.visibility = View.GONE
        binding.ivActionJoinStudy.setPadding(0, 0, WelderexAppUiApi.dip2px(20F), 0)
        binding.tvActionSetting.setSafeClickListener(300L) {
            viewModel
            val fragment = pagerAdapter.unitListFragment
            // The popup acts on the unit-list fragment, so nothing opens until that fragment
            // exists and is attached.
            if (fragment == null || !fragment.isAdded) return@setSafeClickListener
            val inflater = LayoutInflater.from(this)
            // show popup menu
            val pb = LayoutLessonMamageMenuBinding.inflate(inflater, null, false)
            val pw = PopupWindow(
                pb.root,
                WelderexAppUiApi.dip2px(80F),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                // The transparent background together with outside-touchable lets a tap outside
                // the 80 dp popup dismiss it.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景
                isOutsideTouchable = true // 点击外部关闭
                val xoff = -WelderexAppUiApi.dip2px(21F)
                // Gravity.END lines the popup's right edge up with the anchor's, and the negative
                // x offset moves it 21 dp further left.
                showAsDropDown(it, xoff, 0, Gravity.END)
            }
            // Each menu entry gets the popup window so its action can act on the popup as well as
            // the activity.
            pb.tvMenuBatchDownload.setSafeClickListener(300L, UnitRefreshAction(pw, this))
            pb.tvMenuBatchDelete.setSafeClickListener(300L, UnitReloadAction(pw, this))
        }

        // 管理模式
        binding.tvActionCancel.setSafeClickListener(300L) {
            setSelectionMode(false, false)
        }
        // 管理 - 选择全部
        binding.ivActionSelectAll.setSafeClickListener(200L) {
            // The icon forwards to the text view, so both controls share one toggle and one
            // selected state.
            binding.tvActionSelectAll.callOnClick()
        }
        binding.tvActionSelectAll.setSafeClickListener(200L) {
            // Each tap flips the state: selecting marks every selectable bean, deselecting goes
            // through clearSelection.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.ivActionSelectAll.isSelected = true
                pagerAdapter.unitListFragment?.run {
                    // beanType 200 marks the item itself, 300 marks its children, and any other
                    // type marks its parent bean.
                    lessonAdapter().items?.onEach { item ->
                        when (item.beanType) {
                            200 -> {
                                item.isSelected = true
                            }
                            300 -> {
                                item.children?.forEach { t ->
                                    t.isSelected = true
                                }
                            }
                            else -> {
                                item.parentLessonBean?.isSelected = true
                            }
                        }
                    }
                    lessonAdapter().notifyDataSetChanged()
                }
            } else {
                clearSelection()
            }
        }
        binding.tvActionDownload.setVisible(downloadEnabled)
        // 下载
        binding.tvActionDownload.setSafeClickListener(300L) {
            val fragment = pagerAdapter.unitListFragment
            if (fragment == null) return@setSafeClickListener
            // Created before the checks but run only once at least one download has been queued.
            val trackAction = UnitTrackAction(this)
            fragment.downloadHelper()
            // Gate from DownloadConfig; when it fails, nothing is collected or queued.
            if (!DownloadConfig.canDownload(true)) return@setSafeClickListener
            // 检查章节（课）
            val newData = arrayListOf<LessonChapterInfo.BaseInfo>()
            fragment.lessonAdapter().items?.forEach { item ->
                when (item.beanType) {
                    200 -> {
                        val isDownloaded = fragment.downloadHelper().downloadManager().isDownloaded(
                            fragment.downloadHelper().downloadUrls()[item.id]
                        )
                        if (item.isSelected && !isDownloaded && LessonUnitListFragment.isDownloadable(item)) {
                            newData.add(item)
                        }
                    }

                    300 -> {
                        item.children?.forEach {
                            val isDownloaded = fragment.downloadHelper().downloadManager().isDownloaded(
                                fragment.downloadHelper().downloadUrls()[it.id]
                            )
                            if (it.isSelected && !isDownloaded && LessonUnitListFragment.isDownloadable(it)) {
                                newData.add(it)
                            }
                        }
                    }

                    else -> {
                        item.parentLessonBean?.run {
                            val checked = isSelected
                            val downloadState =
                                fragment.downloadHelper().downloadManager().isDownloaded(
                                    fragment.downloadHelper().downloadUrls()[item.parentLessonBean!!.id]
                                )
                            if (checked && !downloadState && LessonUnitListFragment.isDownloadable(
                                    item.parentLessonBean!!
                                )
                            ) {
                                newData.add(item.parentLessonBean!!)
                            }
                        }
                    }
                }
            }
            // If nothing qualifies, for example when every selected bean is already downloaded, a
            // toast explains instead of starting anything.
            if (newData.isEmpty()) {
                WelderexAppUiApi.showToast(R.string.prompt_select_media_download_empty)
                return@setSafeClickListener
            }
            newData.onEach { fragment.downloadHelper().addDownload(it) }
            trackAction()
        }
        // 删除已下载
        binding.tvActionDelete.setSafeClickListener(300L) {
            val fragment = pagerAdapter.unitListFragment
            if (fragment == null) return@setSafeClickListener
            // The delete itself runs only after the user confirms; this action is passed to the
            // dialog's confirm button.
            val removeAction = UnitDeleteAction(this)
            // 查找可删项目
            val item = fragment.lessonAdapter().items?.firstOrNull {
                when (it.beanType) {
                    300 -> {
                        it.children?.firstOrNull { t -> t.isSelected } != null
                    }

                    200 -> {
                        it.isSelected
                    }

                    100 -> {
                        it.parentLessonBean?.isSelected ?: false
                    }

                    else -> {
                        false
                    }
                }
            }
            if (item == null) {
                WelderexAppUiApi.showToast(R.string.prompt_delete_option_empty)
                return@setSafeClickListener
            }
            WelderexAppUiApi.showWelderexCommonDialog(
                fragment.requireActivity(),
                null,
                fragment.getString(R.string.prompt_delete_downloaded_confirm),
                fragment.getString(R.string.action_confirm),
                DismissAndLaunchAction(fragment, removeAction),
                fragment.getString(R.string.action_cancel)
            )
        }

        // Hidden until setSelectionMode expands it.
        bottomSheetBehavior =
            BottomSheetBehavior.from<View>(binding.bottomSheet)
                .apply { state = BottomSheetBehavior.STATE_HIDDEN }
        binding.includeActivate
            .btnActive
            .setSafeClickListener(300L) {
                val grant = viewModel.grant
                // Without a login the button does nothing; otherwise an implicit intent, limited
                // to this app's own package, opens activation with the grant.
                if (!WelderexAppAccountApi.isLogin())
                    return@setSafeClickListener
                Intent().apply {
                    action = "action.Lesson.Activate"
                    setPackage(this@LessonUnitListActivity.packageName)
                    putExtra("extra_key_grant", grant)
                    putExtra("key_mall_goods_id", null as Serializable?)
                    startActivity(this)
                }
            }
        binding.ivActionJoinStudy.setSafeClickListener(300L) {
        }

        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.includePay.tvGoLogin.setSafeClickListener(300L) {
        }
        binding.includePay.tvVipBuy.setSafeClickListener(300L) {
            // The download type saved by loadIntent picks what the VIP purchase is for.
            val dtype = viewModel.downloadType
            DownloadConfig.buyVip(dtype, true)
        }
        binding.includePay.tvBuyNow.setSafeClickListener(300L) {
            WelderexAppAuthApi.isAuthorize(null, true)
        }
        binding.includePay.tvFreeTrialStudy.setSafeClickListener(300L) {
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent, so later reads agree with what
        // loadIntent just applied.
        setIntent(intent)
        loadIntent(intent)
    }

    fun loadIntent(intent: Intent?) {
        if (intent == null) return
        // Missing extras leave null in the view model and replace any values from an earlier
        // intent.
        viewModel.downloadType = intent.getStringExtra("extra_key_dtype")
        viewModel.grant = intent.getStringExtra("extra_key_grant")
        WelderexLogApi.dLog("${logTag()} intent() dtype=${viewModel.downloadType} grant=${viewModel.grant}")
        // Runs on the activity's coroutine scope, so loading is asynchronous and finishes after
        // this call returns.
        launch { loadLessonUnit() }
    }

    fun applyTabStyle(tab: TabLayout.Tab?, style: Int) {
        // A tab with no text is left as is.
        tab ?: return
        tab.text?.run {
            // Rebuilding from toString drops any older span, so styles never pile up; the span
            // covers the full text.
            SpannableString(this.toString()).apply {
                setSpan(
                    StyleSpan(style),
                    0, this.length, 0
                )
            }
        }?.also {
            tab.text = it
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the list on each return to the screen so its content is current.
        pagerAdapter.unitListFragment
            ?.refreshData()
    }

    // OnOffsetChanged
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // With sheetPeekHeight 600 px, an offset of -150 gives 450/600 = 0.75, -300 gives 0.5, and
        // anything past -300 gives 0; the fade covers 1 to 0.5 and then drops straight to 0.
        binding.layoutHeader.alpha =
            if (abs(verticalOffset) > sheetPeekHeight / 2) 0F else (sheetPeekHeight + verticalOffset).toFloat() / sheetPeekHeight
        binding.tvLessonName.alpha = binding.layoutHeader.alpha
        binding.tvLessonDesc.alpha = binding.layoutHeader.alpha
        // The collapsed title is the inverse of the header, so one appears as the other fades.
        binding.tvTitle.alpha = 1 - binding.layoutHeader.alpha
        binding.ivHeaderBg.alpha = binding.layoutHeader.alpha
        // Dark status-bar icons switch on once the header alpha is at or below 0.9; with a 600 px
        // peek height that is roughly from offset -60 onward.
        insetsController.isAppearanceLightStatusBars = binding.layoutHeader.alpha <= 0.9

        val params = binding.llContent.layoutParams as CoordinatorLayout.LayoutParams
        // Header alpha 1 pulls the content up 25 dp and alpha 0 gives zero margin, so the content
        // slides down as the header fades.
        params.topMargin = WelderexAppUiApi.dip2px((1 - binding.tvTitle.alpha) * -25)
        binding.llContent.layoutParams = params

        // For this atypeId and download type combination, the back icon tint and settings text
        // colour are left unchanged.
        if (WelderexAppEnvApi.atypeId == 8027 && viewModel.downloadType == "5116") {
            return
        }
        val defaultTextColor = ContextCompat.getColor(this, R.color.font_color_main)
        // White icons and text while the header is almost fully shown (alpha above 0.9), and the
        // main font colour after that.
        WelderexAppUiApi.setTint(binding.ivActionBack,
            if (binding.layoutHeader.alpha > 0.9) Color.WHITE else defaultTextColor
        )
        binding.tvActionSetting.setTextColor(
            if (binding.layoutHeader.alpha > 0.9) Color.WHITE else defaultTextColor
        )
    }

    // view pager adapter
    inner class LessonPagerAdapter : FragmentStateAdapter(this@LessonUnitListActivity) {
        /**
         * Records every id handed out by getItemId, so containsItem reports true for each page id
         * created so far.
         */
        val itemIds = HashSet<Long>()
        /**
         * If no fragment was created by this adapter instance, for example when the fragment
         * manager restored pages itself, the getter falls back to the last LessonUnitListFragment
         * the fragment manager holds.
         */
        var unitListFragment: LessonUnitListFragment? = null
            get() = field ?: supportFragmentManager.fragments
                .filterIsInstance<LessonUnitListFragment>().lastOrNull()
        /**
         * Page count reported to ViewPager2; it starts at zero, so no pages show until it is
         * changed.
         */
        var pageCount = 0

        override fun getItemCount(): Int = pageCount

        override fun containsItem(itemId: Long): Boolean = itemId in itemIds

        override fun getItemId(position: Int): Long {
            // Item ids equal positions, so a page keeps its fragment for as long as its position
            // stays the same.
            return position.toLong().also {
                itemIds.add(it)
            }
        }

        override fun createFragment(position: Int): Fragment {
            // A position past pageCount gets an empty placeholder fragment.
            if (position > pageCount) return Fragment()
            return when (position) {
                0 -> {
                    // With two pages, page 0 is the introduction and page 1 the unit list; with
                    // any other count, page 0 is the unit list. Each unit-list fragment that is
                    // created is stored for the toolbar actions.
                    when (pageCount) {
                        2 -> LessonIntroduceFragment()
                        else -> LessonUnitListFragment().also {
                            unitListFragment = it
                        }
                    }
                }

                1 -> {
                    LessonUnitListFragment().also {
                        unitListFragment = it
                    }
                }

                else -> Fragment()
            }
        }
    }


    /**
     * Either flag enters management mode and expands the bottom sheet. Both false leaves it,
     * clears selection and hides the sheet. stateLiveData publishes the pair either way.
     */
    fun setSelectionMode(selected: Boolean, openSelection: Boolean) {
        when {
            selected || openSelection -> {
                viewModel.offlinePlayLimit.value = 55

                // In management mode the offline play limit text, settings and join-study entries
                // hide; download needs the download flag plus selected, and delete shows only when
                // openSelection is true.
                binding.tvOfflinePlayLimit
                    .setVisible(false)
                binding.tvActionDownload.setVisible(downloadEnabled && selected)
                binding.tvActionDelete.setVisible(openSelection)

                binding.tvActionSetting.setVisible(false)
                binding.ivActionJoinStudy.setVisible(false)

                bottomSheetBehavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }

                viewModel.stateLiveData.value = selected to openSelection
            }

            else -> {
                // clearSelection resets the icon and the list; the text toggle is reset here too,
                // so the next tap on select-all selects instead of clearing.
                clearSelection()
                binding.ivActionSelectAll.isSelected = false
                binding.tvActionSelectAll.isSelected = false
                binding.tvActionSetting.setVisible(true)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                viewModel.stateLiveData.value = false to false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        binding.ivActionSelectAll.isSelected = false
        // Reverses select-all using the same beanType rules, then redraws the whole list.
        pagerAdapter.unitListFragment?.apply {
            lessonAdapter()
                .items?.forEach { item ->
                    when (item.beanType) {
                        200 -> {
                            item.isSelected = false
                        }
                        300 -> {
                            item.children?.forEach { t ->
                                t.isSelected = false
                            }
                        }
                        else -> {
                            item.parentLessonBean?.isSelected = false
                        }
                    }
                }
            lessonAdapter().notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // The unit list is treated as the last tab, so back exits management mode only on that
        // page while the sheet is expanded; otherwise the default back handling runs.
        val atLessonList =
            binding.vpLesson
                .currentItem == binding.tabLayout.tabCount - 1
        val manageMode =
            bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED

        if (atLessonList && manageMode) {
            setSelectionMode(false, false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The second null check inside the lock stops two threads from each creating an instance,
        // so playerListener can then be cleared on one shared client.
        if (AppMediaClient.instance == null) {
            synchronized(AppMediaClient::class.java) {
                if (AppMediaClient.instance == null) {
                    AppMediaClient.instance = AppMediaClient()
                }
            }
        }
        AppMediaClient.instance!!.playerListener = null
        // Removes the listener added in initView, so offset callbacks stop reaching this activity
        // once it is destroyed.
        binding.appBarLayout
            .removeOnOffsetChangedListener(this)
        super.onDestroy()
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
