/*
 * Binds the home screen's mixed list by choosing a layout and a binding branch from each row's
 * view type, which are the integers 0 to 6 registered in init. Section rows (types 1, 2, 5 and 6)
 * fill a nested RecyclerView through a child adapter. Each child adapter is created on first bind,
 * kept in a field and reused on every later bind. Title rows (type 4) use the category to decide
 * which header controls appear, and read dailyStudyProgress for the daily study ring. The host
 * must assign the listener fields, dailyStudyProgress and wordDiscriminationInfo before rows bind,
 * because convert reads them only at bind time. The word-memorizing row (type 3) draws a
 * three-slice pie chart and opens one of two activities when tapped.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.module.lesson.ui.UserReviewIndexActivity
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleMemorizeBean
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.CircleProgressBar

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.card.MaterialCardView
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.Offset
import welderex.app.PercentValueFormatter
import welderex.app.PieDataSetStyle
import welderex.app.PieValueData
import welderex.app.SpacingItemDecoration

import java.util.ArrayList

/**
 * Passes null as the initial data, so rows arrive later through the base adapter's data methods.
 * Every public field is read lazily inside convert, which means a change made after a row has
 * bound shows up only on that row's next bind.
 */
class HomeColumnAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * 学习栏目的点击监听
     */
    var studyItemClickListener: BaseQuickAdapter.OnItemClickListener? = null

    /**
     * 学习栏目的适配器
     */
    var studyColumnsAdapter: HomeStudyColumnsAdapter? = null

    /**
     * 第一个导学栏目的适配器
     */
    var firstSpecialColumnsAdapter: HomeSpecialColumnsAdapter? = null

    /**
     * 第一个导学栏目的点击监听
     */
    var firstSpecialChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null

    /**
     * 第二个导学栏目的适配器
     */
    var secondSpecialColumnsAdapter: HomeSpecialColumnsAdapter? = null

    /**
     * 第二个导学栏目的点击监听
     */
    var secondSpecialChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null

    /**
     * 第三个导学栏目的适配器
     */
    var thirdSpecialColumnsAdapter: HomeSpecialColumnsAdapter? = null

    /**
     * 第三个导学栏目的点击监听
     */
    var thirdSpecialChildClickListener: BaseQuickAdapter.OnItemChildClickListener? = null

    /**
     * 每日学习进度
     */
    var dailyStudyProgress: Float? = null

    /**
     * Adapter for the type-0 video grid. It is created on first bind and never replaced, so the
     * identity check in the type-0 branch can tell whether a given RecyclerView has already been
     * set up.
     */
    var characteristicColumnAdapter: VideoMicrolessonAdapter? = null

    /**
     * Read only when firstSpecialColumnsAdapter is first created in the type-2 branch. Assigning
     * this field after that first bind does not change the value already copied into the existing
     * adapter.
     */
    var wordDiscriminationInfo: WordDiscriminationInfo? = null

    /**
     * A null item returns without binding. The branch is picked by the holder's view type, not by
     * the item's class, so an item of another class casts to a null bean and the nested list
     * receives null data.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item ?: return
        when (helper.itemViewType) {
            // 每日学习
            1 -> {
                val bean = item as? HomeModuleColumnBean
                // Every type-1 holder shares this one adapter instance, and setNewData swaps its
                // whole list on each bind.
                studyColumnsAdapter ?: run {
                    studyColumnsAdapter = HomeStudyColumnsAdapter()
                }
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content)
                    .setAdapter(studyColumnsAdapter)
                // A new LinearLayoutManager instance is created and attached on every bind of this
                // row.
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content).layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                studyColumnsAdapter?.setNewData(bean?.info)
                // The listener is taken from the field as it stands at bind time; if the host
                // assigns it later, it takes effect only when this row is bound again.
                studyColumnsAdapter?.setOnItemClickListener(studyItemClickListener)
            }
            // 第一个导学栏目
            2 -> {
                val bean = item as? HomeModuleColumnBean
                // Only the first special column copies wordDiscriminationInfo, and it does so
                // once, at creation. The notifyDataSetChanged call runs before any data has been
                // set.
                firstSpecialColumnsAdapter ?: run {
                    firstSpecialColumnsAdapter = HomeSpecialColumnsAdapter()
                    firstSpecialColumnsAdapter?.discriminationInfo = wordDiscriminationInfo
                    firstSpecialColumnsAdapter?.notifyDataSetChanged()
                }
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content)
                    .setAdapter(firstSpecialColumnsAdapter)
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content).layoutManager =
                    GridLayoutManager(mContext, columnCount)
                firstSpecialColumnsAdapter?.setNewData(bean?.info)
                firstSpecialColumnsAdapter?.setOnItemChildClickListener(firstSpecialChildClickListener)
            }

            // 第二个导学栏目
            5 -> {
                val bean = item as? HomeModuleColumnBean
                // Same lazy creation as the first special column, but this adapter never receives
                // wordDiscriminationInfo.
                secondSpecialColumnsAdapter ?: run {
                    secondSpecialColumnsAdapter = HomeSpecialColumnsAdapter()
                }
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content)
                    .setAdapter(secondSpecialColumnsAdapter)
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content).layoutManager =
                    GridLayoutManager(mContext, columnCount)
                secondSpecialColumnsAdapter?.setNewData(bean?.info)
                secondSpecialColumnsAdapter?.setOnItemChildClickListener(
                    secondSpecialChildClickListener
                )
            }

            // 第三个导学栏目
            6 -> {
                val bean = item as? HomeModuleColumnBean
                thirdSpecialColumnsAdapter ?: run {
                    thirdSpecialColumnsAdapter = HomeSpecialColumnsAdapter()
                }
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content)
                    .setAdapter(thirdSpecialColumnsAdapter)
                helper.itemView.findViewById<RecyclerView>(R.id.rc_column_content).layoutManager =
                    GridLayoutManager(mContext, columnCount)
                thirdSpecialColumnsAdapter?.setNewData(bean?.info)
                thirdSpecialColumnsAdapter?.setOnItemChildClickListener(
                    thirdSpecialChildClickListener
                )
            }

            // 栏目标题
            4 -> {
                // In this version of BaseViewHolder, setGone(id, true) makes the view VISIBLE and
                // setGone(id, false) makes it GONE. A null bean or an empty title hides the whole
                // title bar.
                val info = item as? HomeModuleTitleBean
                WelderexLogApi.info(TAG, "bindColumnTitle() info?.category = ${info?.category} dailyStudyColumnItemProgress = $dailyStudyProgress")
                if (info?.title.isNullOrEmpty()) {
                    helper.setGone(R.id.rl_column_title, false)
                } else {
                    helper.setGone(R.id.rl_column_title, true)
                    helper.setText(R.id.columns_item_title, info?.title)
                }
                // The category values match the content view types. Category 1 (daily study) shows
                // both the progress ring and the add button. Categories 2, 5 and 6 show only the
                // add button. Category 0, category 3 and any other value hide both.
                when (info?.category) {
                    1 -> {
                        helper.setGone(R.id.column_study_progress, true)
                        helper.setGone(R.id.btn_add_column, true)
                        // Only exactly 100f shows the completed icon. For example, 99.5f still
                        // shows the ring at 99.5, and a null progress shows the ring at 0. The
                        // visibility set here overrides the one set on the ring two lines above.
                        if (dailyStudyProgress == 100f) {
                            helper.itemView.findViewById<ImageView>(R.id.column_study_progress_completed).visibility = View.VISIBLE
                            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress).visibility = View.GONE
                        } else {
                            helper.itemView.findViewById<ImageView>(R.id.column_study_progress_completed).visibility = View.GONE
                            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress).visibility = View.VISIBLE
                            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress).setProgress(dailyStudyProgress ?: 0f)
                        }
                    }
                    2, 5, 6 -> {
                        helper.setGone(R.id.column_study_progress, false)
                        helper.setGone(R.id.btn_add_column, true)
                    }
                    0 -> {
                        helper.setGone(R.id.column_study_progress, false)
                        helper.setGone(R.id.btn_add_column, false)
                    }
                    3 -> {
                        helper.setGone(R.id.column_study_progress, false)
                        helper.setGone(R.id.btn_add_column, false)
                    }
                    else -> {
                        helper.setGone(R.id.column_study_progress, false)
                        helper.setGone(R.id.btn_add_column, false)
                    }
                }
                // The add button is registered for item-child clicks even when it is hidden, so
                // the host's child-click listener receives its taps through the outer adapter.
                helper.addOnClickListener(R.id.btn_add_column)
            }
            // 特色栏目
            0 -> {
                // Only the first element of info feeds these three texts, so info must hold at
                // least one element. A null bean or null info leaves the texts empty.
                val bean = item as? HomeModuleColumnBean
                helper.itemView.findViewById<TextView>(R.id.column_item_title).text =
                    bean?.info?.get(0)?.title
                helper.itemView.findViewById<TextView>(R.id.column_item_update_num).text =
                    bean?.info?.get(0)?.subtitle
                helper.itemView.findViewById<TextView>(R.id.column_introduction).text = bean?.info?.get(0)?.introduction
                // Layout manager and spacing decoration are set up once per RecyclerView, so
                // the decoration is not added again on each rebind.
                if (null == characteristicColumnAdapter) {
                    // This method never gives the video adapter any data; its items have to be set
                    // through the field by whoever holds it.
                    characteristicColumnAdapter = VideoMicrolessonAdapter()
                }
                if (helper.itemView.findViewById<RecyclerView>(R.id.video_course_content).adapter !== characteristicColumnAdapter) {
                    helper.itemView.findViewById<RecyclerView>(R.id.video_course_content)
                        .adapter = characteristicColumnAdapter
                    helper.itemView.findViewById<RecyclerView>(R.id.video_course_content)
                        .layoutManager = GridLayoutManager(mContext, columnCount)
                    // Adds 5dp spacing in both directions. Without the identity check above, a new
                    // decoration would stack on every rebind and widen the gaps each time.
                    helper.itemView.findViewById<RecyclerView>(R.id.video_course_content).addItemDecoration(SpacingItemDecoration(
                        WelderexAppUiApi.dip2px(5f),
                        WelderexAppUiApi.dip2px(5f)))
                }
                // The past-period button's taps go to the outer adapter's child-click listener.
                helper.addOnClickListener(R.id.btn_past_period)
                // Clears any item click listener on the video adapter on every bind of this row.
                characteristicColumnAdapter?.setOnItemClickListener(null)
            }

            // 背单词
            3 -> {
                // A type-3 row whose item is not a HomeModuleColumnBean returns without binding,
                // so the holder keeps whatever it last showed.
                val bean = item as? HomeModuleColumnBean ?: return
                val memorizeBean = bean.memorizeBean
                val rootView = helper.itemView

                // The chart is reconfigured on every bind, whether or not there is data. Because
                // the later setHoleColor(TRANSPARENT) call comes second, the white set earlier
                // does not take effect.
                rootView.findViewById<PieChart>(R.id.chart_review)
                    .apply {
                        setUsePercentValues(true)
                        description.isEnabled = false
                        setExtraLeftOffset(0f)
                        setExtraTopOffset(0f)
                        setExtraRightOffset(0f)
                        setExtraBottomOffset(0f)
                        dragDecelerationFrictionCoef = 0.95f
                        setNoDataText("")
                        centerText = ""
                        isDrawHoleEnabled = true
                        setHoleColor(Color.WHITE)
                        setTransparentCircleColor(WelderexAppUiApi.getCompatColor(R.color.review_bg_blue))
                        setTransparentCircleAlpha(110)
                        holeRadius = 36f
                        setHoleColor(Color.TRANSPARENT)
                        transparentCircleRadius = 36f
                        setDrawCenterText(true)
                        // -90 is the same angle as 270, which puts the first slice at the top of
                        // the chart. Rotation is disabled, so the user cannot drag it away.
                        rotationAngle = -90f
                        isRotationEnabled = false
                        isHighlightPerTapEnabled = true

                        legend.isEnabled = false
                        setEntryLabelColor(Color.WHITE)
                        setEntryLabelTextSize(12f)
                        setDrawEntryLabels(false)
                    }
                // With no bean, or no unit infos, the row shows the empty banner and the create
                // panel and hides the divider. The chart and the count texts are then left as the
                // recycled view had them.
                if (null == memorizeBean || memorizeBean.unitInfos.isNullOrEmpty()) {
                    rootView.findViewById<ImageView>(R.id.iv_memorize_empty_banner).visibility = View.VISIBLE
                    rootView.findViewById<FrameLayout>(R.id.ll_memorize_empty_create).visibility = View.VISIBLE
                    rootView.findViewById<View>(R.id.divider_line).visibility = View.GONE
                } else {
                    rootView.findViewById<ImageView>(R.id.iv_memorize_empty_banner).visibility = View.GONE
                    rootView.findViewById<FrameLayout>(R.id.ll_memorize_empty_create).visibility = View.GONE
                    rootView.findViewById<View>(R.id.divider_line).visibility = View.VISIBLE
                    // Sets the default "review today" text first; the status checks below may
                    // replace it.
                    rootView.findViewById<TextView>(R.id.need_memorize_word_num).text = rootView.context.getString(R.string.review_today_format, memorizeBean.wordCount)
                    rootView.findViewById<TextView>(R.id.tv_memorize_count_text).text = WelderexAppStringApi.text2Html(
                        rootView.context.getString(R.string.home_memorize_count_text,
                            memorizeBean.planCount, memorizeBean.planSize))
                    // 判断任务状态显示
                    rootView.findViewById<TextView>(R.id.need_memorize_word_num).apply {
                        val planSize = memorizeBean.planSize
                        val masterCount = memorizeBean.masterCount
                        val remainWordsNumber = memorizeBean.remainCount
                        val wordCount = memorizeBean.wordCount
                        // Status text rules. With planSize 0 the default text stays. When planSize
                        // is greater than masterCount, the text changes only once remainCount
                        // reaches 0: wordCount 0 gives "no task", otherwise "finish". For example,
                        // planSize 20, master 5, remain 0 and wordCount 3 give "finish". When
                        // planSize is at most masterCount, the text is always "no task".
                        when {
                            planSize == 0 -> {
                            }
                            planSize > masterCount -> {
                                if (remainWordsNumber == 0) {
                                    text = if (wordCount == 0) {
                                        mContext.getString(R.string.review_plan_no_task)
                                    } else {
                                        mContext.getString(R.string.review_plan_finish)
                                    }
                                }
                            }
                            else -> {
                                text = mContext.getString(R.string.review_plan_no_task)
                            }
                        }
                    }
                    rootView.findViewById<PieChart>(R.id.chart_review).apply {
                        val masterCount = memorizeBean.masterCount
                        val learningCount = memorizeBean.learningCount
                        val planSize = memorizeBean.planSize

                        // The third slice is planSize minus the mastered and learning counts,
                        // clamped at 0. For example, 20 - 5 - 8 = 7. But 10 - 6 - 6 = -2, which
                        // becomes 0, so the chart then shows only the mastered and learning
                        // slices.
                        var normal = planSize - masterCount - learningCount
                        if (normal < 0) normal = 0
                        // The slice order (mastered, learning, remaining) must match the order of
                        // the color list below. Because setUsePercentValues was set earlier, each
                        // slice is scaled against the sum of all three.
                        val dataEntries = arrayListOf(
                            PieEntry(masterCount.toFloat()),
                            PieEntry(learningCount.toFloat()),
                            PieEntry(if (normal <= 0) 0f else normal.toFloat())
                        )

                        val dataSet = PieDataSetStyle(dataEntries).apply {
                            setDrawValues(false)
                            sliceSpace = 0f
                            val offset = Offset(40f)
                            valueOffset.x = offset.x
                            valueOffset.y = offset.y
                            valueTextSize = WelderexAppUiApi.dip2px(0f).toFloat()
                            colors = arrayListOf(
                                ContextCompat.getColor(mContext, R.color.color_review_master),
                                ContextCompat.getColor(mContext, R.color.color_review_learning),
                                ContextCompat.getColor(mContext, R.color.color_review_normal),
                            )
                        }
                        // Values are not drawn on the slices, because setDrawValues(false) is set
                        // above, but the formatter and text style are still attached to the data.
                        data = PieValueData(dataSet).apply {
                            setValueFormatter(PercentValueFormatter())
                            setValueTextColor()
                            setValueTextSize()
                            setValueTextStyle()
                        }
                        // Clears any tapped-slice highlight left over from a previous bind, forces
                        // a redraw, and then animates the slices over 200 ms.
                        highlightValues(null)
                        invalidate()
                        animateY(200)
                    }
                    rootView.findViewById<TextView>(R.id.tv_review_legend_learning).text = memorizeBean.learningCount.toString()
                    rootView.findViewById<TextView>(R.id.tv_review_legend_master).text = memorizeBean.masterCount.toString()
                    // The "normal" legend shows notLearnCount straight from the bean. It is not
                    // the clamped slice value computed above, so the two numbers can differ.
                    rootView.findViewById<TextView>(R.id.tv_review_legend_normal).text = memorizeBean.notLearnCount.toString()
                }
                // The listener is replaced on every bind and captures this bind's memorizeBean,
                // which may be null. In that case the tap opens the selection screen.
                rootView.findViewById<MaterialCardView>(R.id.cv_memorize_card).setOnClickListener {
                    openMemorizeEntry(memorizeBean, rootView, this)
                }
            }
        }
    }

    /**
     * Computed once per adapter instance, on first access, from the application's configuration.
     * LARGE and XLARGE screen sizes give 3 columns unless the device is flagged as educational;
     * NORMAL or SMALL sizes, and educational devices, give 2.
     */
    val columnCount: Int by lazy {
        val sc = (BaseApplication.instance.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK)
        // 大屏且非教育设备时显示3列
        if (sc >= Configuration.SCREENLAYOUT_SIZE_LARGE && !WelderexAppEnvApi.isEducationalDevices) {
            3
        } else {
            2
        }
    }

    private companion object {
        const val TAG = "HomeColumnAdapter"

        /**
         * Opens the selection screen when there is no bean, no unit infos, or no logged-in
         * account; otherwise it opens the review index. The selection branch starts the activity
         * from the adapter's mContext, while the review branch starts it from the row view's
         * context.
         */
        fun openMemorizeEntry(memorizeBean: HomeModuleMemorizeBean?, rootView: View, thisOwner: HomeColumnAdapter) {
            val openMemorizeIndex = memorizeBean == null ||
                    memorizeBean.unitInfos.isNullOrEmpty() ||
                    !WelderexAppAccountApi.isLogin()
            if (openMemorizeIndex) {
                // for memorize selection
                val intent = Intent(rootView.context, MemorizeSelectionActivity::class.java)
                thisOwner.mContext.startActivity(intent)
            } else {
                // for memorize review
                val intent = Intent(rootView.context, UserReviewIndexActivity::class.java)
                rootView.context.startActivity(intent)
            }
        }
    }

    /**
     * Maps each view type to its layout. Types 2, 5 and 6 share the special layout and differ only
     * in which child adapter and listener the convert method attaches.
     */
    init {
        addItemType(4, R.layout.home_column_item_title_layout)
        addItemType(
            0,
            R.layout.home_column_item_characteristic_layout
        )
        addItemType(
            2,
            R.layout.home_column_item_special_layout
        )
        addItemType(
            5,
            R.layout.home_column_item_special_layout
        )
        addItemType(
            6,
            R.layout.home_column_item_special_layout
        )
        addItemType(
            1,
            R.layout.home_column_item_daily_study_layout
        )
        addItemType(3,
            R.layout.fragment_home_module_memorize_word)
    }
}
