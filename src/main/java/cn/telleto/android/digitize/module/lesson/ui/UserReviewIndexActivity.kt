/*
 * Shows the user's review categories as pages in a ViewPager2 and keeps them in step with the view
 * model. A load starts from initData2, and again whenever a non-empty sync result arrives. Each
 * load reads review plans on the IO dispatcher and keeps their non-null indexkey values as dtype
 * codes. It passes those codes to reviewViewModel, or finishes the activity when there are none.
 * The dtypeList, activeIndex and dataMap observers registered in onCreate then update the adapter,
 * the selected page and the loading dialog. The page-change callback is registered in initView and
 * removed in onDestroy.
 */
package cn.telleto.android.digitize.module.lesson.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ActivityPostRunnable
import welderex.app.Analytics
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.ListSpacingDecoration
import welderex.app.OffsetPageTransformer
import welderex.app.PageSelectedRunnable
import welderex.app.ReviewIndexPagerAdapter
import welderex.app.ReviewIndexViewModel
import welderex.app.ToolbarClickListener
import welderex.app.UserReviewPlansLoader
import welderex.app.ViewActionRunnable
import welderex.app.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserReviewIndexActivity : BaseActivity() {

    private val homeViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(HomeModelViewModel::class.java)
    }

    val reviewViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(ReviewIndexViewModel::class.java)
    }

    private val adapter by lazy {
        ReviewIndexPagerAdapter(this, homeViewModel)
    }

    private val leftMargin by lazy {
        WelderexAppUiApi.dip2px(14f)
    }

    private val rightMargin by lazy {
        WelderexAppUiApi.dip2px(16f)
    }

    /**
     * Stays -1 until activeIndex first emits.
     */
    var currentPosition: Int = -1

    override fun initData2() {
        // May be null; it is passed on as the target dtype for the first load.
        val targetDtypeCode = intent.getStringExtra("extra_active_dtype")

        Analytics.trackEvent(getString(R.string.home_memorize_title), "app_010_")

        // viewModelScope runs on the main dispatcher, so the dialog and view-model calls inside
        // stay on the UI thread.
        homeViewModel.viewModelScope.launch {
            refreshReviewCategories(targetDtypeCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_index
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_left1).text = getString(R.string.home_memorize_title)
        findViewById<TextView>(R.id.tv_toolbar_left1).visibility = View.VISIBLE

        findViewById<ViewPager2>(R.id.vp_review_index).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.vp_review_index).adapter = adapter
        findViewById<ViewPager2>(R.id.vp_review_index).registerOnPageChangeCallback(pageChangeCallback)

        val pageTransformer =
            OffsetPageTransformer(leftMargin.toInt() + rightMargin.toInt())
        findViewById<ViewPager2>(R.id.vp_review_index).setPageTransformer(pageTransformer)

        // Spacing between pages uses only the left margin.
        val itemDecoration = ListSpacingDecoration(leftMargin.toInt())
        findViewById<ViewPager2>(R.id.vp_review_index).addItemDecoration(itemDecoration)

        findViewById<ImageView>(R.id.iv_toolbar_right1).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right1).setImageResource(R.drawable.ic_add_white_24dp)
        WelderexAppUiApi.setTint(findViewById<ImageView>(R.id.iv_toolbar_right1), ContextCompat.getColor(this, R.color.font_color_main))
        findViewById<ImageView>(R.id.iv_toolbar_right1).setOnClickListener(ToolbarClickListener(this))
    }

    override val statisticLabel: String?
        get() = "app_41_" + getString(R.string.home_memorize_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reviewViewModel.dtypeList.observe(this, Observer {
            val categories = it as List<String>?

            val oldSet = adapter.dtypes?.toSet()
            // Comparing sets ignores order, so [a, b] followed by [b, a] is skipped, while the
            // size check still reloads when the count changes, e.g. [a, a, b] followed by [a, b].
            val newSet = categories?.toSet()

            // Skip reloading when the same dtypes are already shown
            if (!adapter.dtypes.isNullOrEmpty() && adapter.dtypes?.size == categories!!.size && oldSet == newSet) {
                return@Observer
            }

            // The whole list is replaced and every page is rebuilt, so the previously shown pages
            // are discarded.
            adapter.dtypes = categories
            adapter.notifyDataSetChanged()

            // Posting defers the action until the pager has handled the data change queued above.
            findViewById<ViewPager2>(R.id.vp_review_index).post(
                ViewActionRunnable(this, 3)
            )
        })

        reviewViewModel.activeIndex.observe(this, Observer {
            val position = it as Int
            // Recorded before the check, so positions 0 and below are still stored even though
            // they trigger nothing.
            currentPosition = position

            if (position > 0) {
                findViewById<ViewPager2>(R.id.vp_review_index).post(
                    ActivityPostRunnable(this)
                )

                // Runs 300 ms later, after the runnable posted just above has had its turn.
                findViewById<ViewPager2>(R.id.vp_review_index).postDelayed(ViewActionRunnable(this, 3), 300)
            }
        })

        reviewViewModel.dataMap.observe(this, Observer {
            // Any dataMap emission only closes the loading dialog that refreshReviewCategories
            // opened.
            dismissLoadingDialog()
        })

        // syncManager may be null, in which case nothing is observed; an empty or null result
        // triggers no reload.
        syncManager?.syncResult?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                homeViewModel.viewModelScope.launch {
                    // A null target leaves the choice of active dtype to the view model.
                    refreshReviewCategories(null)
                }
            }
        })
    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page work is posted rather than run directly inside the pager's callback.
                findViewById<ViewPager2>(R.id.vp_review_index).post(
                    PageSelectedRunnable(position, this@UserReviewIndexActivity)
                )
                this@UserReviewIndexActivity.launch {
                    delay(600)
                }
            }
        }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the callback no longer refers to this activity.
        findViewById<ViewPager2>(R.id.vp_review_index).unregisterOnPageChangeCallback(
            pageChangeCallback
        )
        super.onDestroy()
    }


    private suspend fun refreshReviewCategories(targetDtypeCode: String?) {
        showLoadingDialog(getString(R.string.loading), false)

        // The loader runs off the main thread, and execution resumes on the caller's dispatcher
        // with its result.
        val categories: List<ReviewCategoryChildBean>? = withContext(Dispatchers.IO) {
            UserReviewPlansLoader(this@UserReviewIndexActivity)()
        }

        // Categories without an indexkey are dropped, so a list of only such entries counts as
        // empty.
        val dtypeCodes = categories?.mapNotNull {
            it.indexkey
        }

        // A null or empty result ends the screen instead of showing an empty pager.
        if (dtypeCodes.isNullOrEmpty()) {
            finishActivity()
            return
        }

        if (dtypeCodes.isNullOrEmpty()) {
            dismissLoadingDialog()
        } else {
            // The observers registered in onCreate react to whatever reviewViewModel publishes
            // from this call.
            reviewViewModel.loadReviewIndex(dtypeCodes, targetDtypeCode)
        }

    }
}
