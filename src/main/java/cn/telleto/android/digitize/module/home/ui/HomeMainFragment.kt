/*
 * Builds the home screen: it wires the clickable entries to their target screens, fills a
 * horizontal list of recent words, hosts a column child fragment, and shows promotion and
 * probation banners. initView runs first and binds the listeners, the history adapter and the
 * scroll handler. initData then hooks the app bar, observes the shared history-update map and
 * starts promotion loading. bindWordHistory reloads the history list, both at start and on shared
 * updates, and historyJob keeps only one load running at a time. onResume reloads favorite
 * categories and decides whether the probation banner shows, based on a stored dismissal time and
 * the order info.
 */
package cn.telleto.android.digitize.module.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.account.ui.UserMineInfoActivity
import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.ui.CollectionActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.adapter.HomeHistoryWordAdapter
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.module.index.ui.IndexActivity
import cn.telleto.android.digitize.module.robot.ui.RobotChatActivity
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.ObservableScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi
import welderex.app.HomeAppBarOffsetListener
import welderex.app.CommonUtils
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.PreferenceDelegate
import welderex.app.TimeUtils
import welderex.app.WordItemClickListener
import welderex.app.WordItemLongClickListener
import welderex.app.loadFavoriteCategories
import kotlinx.android.synthetic.main.fragment_home_main_v6_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

class HomeMainFragment : BaseFragment() , View.OnClickListener {

    companion object {
        // Slides the floating container half out and dims it while scrolling, restores it otherwise
        private fun animateFloatContainer(fragment: HomeMainFragment, hide: Boolean) {
            // The slide distance is 50dp converted to pixels, which pushes the container partly
            // off its edge; 0.4 is the alpha it rests at while hidden.
            val offset = WelderexAppUiApi.dip2px(50.0f).toFloat()
            val dimmedAlpha = 0.4f
            if (hide) {
                // Once the container is already at or below the dimmed alpha, the values are set
                // directly instead of starting a fresh animation on every scroll callback.
                if (fragment.iv_home_float_container.alpha > dimmedAlpha) {
                    ViewCompat.animate(fragment.iv_home_float_container)
                        .translationX(offset).alpha(dimmedAlpha).start()
                } else {
                    fragment.iv_home_float_container.translationX = offset
                    fragment.iv_home_float_container.alpha = dimmedAlpha
                }
            } else {
                // In this branch hide is false, so both expressions resolve to translation 0 and
                // alpha 1, the resting state.
                ViewCompat.animate(fragment.iv_home_float_container)
                    .translationX(if (hide) offset else 0.0f).alpha(if (!hide) 1.0f else dimmedAlpha).start()
            }
        }
    }

    /**
     * The value is typed as Any, so the check in initView treats any stored value other than true
     * as dismissed; it defaults to true on first run.
     */
    private var showSuggestionView: Any by PreferenceDelegate<Any>("show_home_suggestion_view" , true )

    /**
     * Scoped to the host activity, so the history adapter shares this instance with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<HomeModelViewModel>()

    var historyAdapter : HomeHistoryWordAdapter? = null;

    private var probationView : View? = null

    private var probationTipView : TextView? = null

    private var probationBuyView : TextView? = null

    private var probationCloseButton : FloatingActionButton? = null

    /**
     * Holds the running history load so that bindWordHistory can skip a request while one is in
     * flight.
     */
    private var historyJob : Job? = null

    override fun initView() {
        ic_home_menu.setOnClickListener(this)
        iv_detail.setOnClickListener(this)
        ll_home_collection.setOnClickListener(this)
        ll_home_history.setOnClickListener(this)
        ll_home_robot.setOnClickListener(this)
        ll_search.setOnClickListener( this)
        tv_search_content.setText(
            if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                 getString(R.string.please_input_keyword_home_cdsp)
                } else {
                getString(R.string.please_input_keyword_home)
            }
        )
        iv_close_suggestion_item.setOnClickListener(this)
        cl_suggestion_item.setOnClickListener(this)
        suggest_hint.setText(WelderexAppStringApi.text2Html(getString(R.string.app_suggest_hint)))

        // The suggestion card stays hidden once the user has closed it, and is always hidden in
        // the educational-devices build.
        if (showSuggestionView != true || WelderexAppEnvApi.isEducationalDevicesFreeApp ) {
            cl_suggestion_item.visibility = View.GONE
        } else {
            cl_suggestion_item.visibility = View.VISIBLE
        }

        // The adapter must exist before bindWordHistory runs, because the load result is delivered
        // through historyAdapter and a null adapter would drop it.
        historyAdapter = HomeHistoryWordAdapter(viewModel)
        home_history_recycleview.adapter = historyAdapter
        home_history_recycleview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        historyAdapter?.let {
            it.setOnItemClickListener(WordItemClickListener(this))
            it.setOnItemLongClickListener(WordItemLongClickListener(this))
        }
        bindWordHistory()
        attachChildFragment(R.id.ll_content , HomeColumnFragment())

        // Scrolling hides the floating container at once, and going idle waits one second before
        // restoring it. A new scroll within that second cancels the pending restore, so the
        // container stays hidden through bursts of scrolling.
        nsv_home_content_scroller.setOnScrollStatusListener(object : ObservableScrollView.ScrollStatusListener {
            private var scrollJob : Job? = null
            override fun onScrolling() {
                scrollJob?.cancel()
                animateFloatContainer(this@HomeMainFragment,true)
            }
            override fun onScrollIdle() {
                // The coroutine runs in the fragment's scope, and the isActive check skips the
                // restore if the job was cancelled during the delay.
                scrollJob = launch {
                    delay(1000L)
                    if (isActive) { animateFloatContainer(this@HomeMainFragment,false) }
                }
            }
        })
    }

    override fun initData() {

       appbar_layout.addOnOffsetChangedListener(
           HomeAppBarOffsetListener(this))

        // The map holds one flag per screen, and this screen reacts only to its own key.
        sharedModel?.historyUpdates?.observe( this , object  : Observer<HashMap<String,Boolean>> {
            override fun onChanged(t : HashMap<String, Boolean> ) {
                WelderexLogApi.info(TAG , "getSharedViewModel historyWordUpdate $t")
                if (t["home_main_activity"] == true) {
                    bindWordHistory()
                    // Resetting the flag and posting the map back marks the update as consumed;
                    // the repost calls onChanged again, but with false, so it does not loop.
                    t["home_main_activity"] = false
                    sharedModel?.historyUpdates?.postValue(t)
                }
            }
        })

        // Promotion is set up only when the host is a BaseActivity; otherwise no promotion is
        // loaded.
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            // Promotion entries: gift and floating containers, the remaining slots are unused here
            promotionCallback = { _, appPromotionInfo ->
                PushApi.handlePromotionClick(baseActivity, appPromotionInfo)
            }
            // The containers and the callback are assigned before loadAppPromotion, so the load
            // has its targets and click handler in place when it runs.
            promotionTopContainer = iv_gift_promotion_container
            promotionBottomContainer = iv_home_float_container
            promotionSideContainer = null
            promotionExtraView = null
            promotionView = null
            currentUserUid = WelderexAppAccountApi.getCurrentLoginUserUid()
            loadAppPromotion(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_main_v6_layout
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.ic_home_menu -> {
                // The reveal starts at the icon's bottom-right corner, with an initial clip one
                // icon width square.
                val activityOptionsCompat = ActivityOptionsCompat.makeClipRevealAnimation(
                    ic_home_menu, ic_home_menu.measuredWidth, ic_home_menu.measuredHeight,
                    ic_home_menu.measuredWidth, ic_home_menu.measuredWidth
                )
                ContextCompat.startActivity(requireContext()
                    , Intent(context, UserMineInfoActivity::class.java)
                    , activityOptionsCompat.toBundle())
            }
            R.id.iv_detail -> {
                val intent = Intent(context,AppDetailActivity::class.java)
                intent.putExtra("extra_page","detail_page_v6")
                startActivity(intent)
            }
            R.id.ll_home_robot -> {
                startActivity(Intent(context,RobotChatActivity::class.java))
            }
            R.id.ll_home_history -> {
                startActivity(Intent(context,IndexActivity::class.java))
            }
            R.id.ll_home_collection -> {
                // The collection needs a signed-in user except in the educational build; without
                // one, the login flow starts and the collection is not opened.
                if (!WelderexAppAccountApi.isLogin() && !WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                    BaseApplication.instance.startLogin(activity, null, null)
                } else {
                    startActivity(Intent(context,CollectionActivity::class.java))
                }
            }
            R.id.ll_search -> {

                // The reveal starts from the centre of the search bar with an initial clip of 500
                // by 500 pixels.
                val activityOptionsCompat = ActivityOptionsCompat.makeClipRevealAnimation(
                    ll_search, ll_search.measuredWidth/2, ll_search.measuredHeight/2,
                    500, 500
                )

                startActivity(Intent(context, WordSearchActivity::class.java), activityOptionsCompat.toBundle())

            }

            R.id.iv_close_suggestion_item -> {
                // Persisting false keeps the card hidden on later launches through the check in
                // initView.
                showSuggestionView = false
                cl_suggestion_item.visibility = View.GONE
            }

            R.id.cl_suggestion_item -> {
                WelderexUserPolicyApi.showFeedbackPage(activity)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume()
    {
        super.onResume()
        // The list is passed empty and filled by loadFavoriteCategories inside a main-thread
        // coroutine.
        val favorites = ArrayList<FavoriteCategory>()
        launch(Dispatchers.Main) {
            loadFavoriteCategories(this@HomeMainFragment,favorites)
        }

        // Time until which the probation banner stays dismissed
        var lastShowExpTs: Long by PreferenceDelegate("101" , 0L )

        // While the stored time lies ahead, the banner stays hidden and the remaining checks are
        // skipped; the default of 0 means it was never dismissed.
        if (lastShowExpTs >= TimeUtils.currentTimeMillis()) {
            probationView?.visibility=View.GONE
            return
        }

        // The banner is considered only when the authorization check returns false; when it
        // returns true, nothing here changes the banner's visibility.
        if (!WelderexAppAuthApi.isAuthorize("2568192",false)) {

            // The stub is inflated only on the first pass, and later resumes reuse the views found
            // here, since a ViewStub can be inflated only once.
            if (probationView == null) {
                probationView   = probationViewStub.inflate()
                probationTipView= probationView?.findViewById(R.id.experience_tip)
                probationBuyView= probationView?.findViewById(R.id.experience_buy)
                probationCloseButton = probationView?.findViewById(R.id.fab_experience_close)
                probationBuyView?.setOnClickListener {
                    startActivity(Intent(context, AppDetailActivity::class.java))
                }
                probationCloseButton?.setOnClickListener {
                    // A dismissal lasts until the end of the current day, and the preference check
                    // at the top of onResume enforces it on the next resume.
                    lastShowExpTs = TimeUtils.dayEnd(TimeUtils.currentTimeMillis())
                    probationView?.visibility=View.GONE
                }
            }

            val orderInfo = WelderexAppAuthApi.getOrderInfo("2568192")
            // The banner shows only for an order that is in its probation period with a positive
            // ettl; a missing order also hides it.
            if (null == orderInfo || !(orderInfo.eperiod == true && orderInfo.ettl > 0L)) {
                probationView?.visibility=View.GONE
                return
            }

            // ettl is multiplied by 1000, so it is read as seconds, and the expiry is moved to the
            // end of that day so the final day counts in full.
            val expiredTimeMillis  = TimeUtils.dayEnd(orderInfo.ettl * 1000)
            val nowTimeMillis   = TimeUtils.currentTimeMillis()

            if(nowTimeMillis > expiredTimeMillis) {
                probationView?.visibility=View.GONE
                return
            }

            probationView?.visibility=View.VISIBLE
            // Remaining probation days, counting the current one
            val freeDay = Math.abs(expiredTimeMillis - nowTimeMillis) / 86400000L + 1;
            // For example, with the expiry at the end of tomorrow and now at noon today, the
            // difference is about 1.5 days; integer division gives 1, so the tip shows 2. On the
            // last day it shows 1.
            probationTipView?.text = WelderexAppStringApi.text2Html(getString(R.string.probation_tip,freeDay))
        }
    }

    private fun bindWordHistory() {
        // A call made while a load is still running returns without being queued, so an update
        // that arrives mid-load does not trigger a second load.
        if (null != historyJob &&  historyJob!!.isActive) {
            WelderexLogApi.info( TAG , "bindWordHistoryData()= 正在运行" )
            return
        }
        historyJob = launch(Dispatchers.Main) {
            // The query runs on the IO dispatcher and the result is applied back on the main
            // thread, where setNewData replaces the whole list.
            val history = withContext(Dispatchers.IO) { CommonUtils.listRecentUwids(0, 200, "10032") }
             WelderexLogApi.info( TAG , "bindWordHistoryData() history.size = ${history.size}" )
            historyAdapter?.setNewData(history)
        }
    }

}
