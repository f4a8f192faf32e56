package cn.telleto.android.digitize.module.home.fragment

import android.content.Intent
import android.view.View

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.module.set.ui.SettingActivity
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppMarketApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi

import welderex.app.ApiRepository
import welderex.app.AppNavigator
import welderex.app.AppUrls

import kotlinx.android.synthetic.main.fragment_tab_mine.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  我的页面 实现点击跳转功能
 */
class HomeTabMineFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_mine
    }

    /**
     * Both branches set the same five views, so their visibility never depends on the defaults in
     * the layout.
     */
    override fun initView() {
        member_centre_ll.setOnClickListener(this)
        tv_share_to_other.setOnClickListener(this)
        tv_grade.setOnClickListener(this)
        tv_setting.setOnClickListener(this)
        tv_feedback.setOnClickListener(this)
        tv_about.setOnClickListener(this)
        copyright.setOnClickListener(this)

        if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
            tv_share_to_other.visibility = View.GONE
            user_divider.visibility = View.GONE
            tv_grade.visibility = View.GONE
            tv_feedback.visibility = View.GONE
            setting_divider.visibility = View.GONE
        } else {
            tv_share_to_other.visibility = View.VISIBLE
            user_divider.visibility = View.VISIBLE
            tv_grade.visibility = View.VISIBLE
            tv_feedback.visibility = View.VISIBLE
            setting_divider.visibility = View.VISIBLE
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.member_centre_ll -> {
                startActivity(Intent(context, ProductPurchaseActivity::class.java))
            }
            R.id.tv_share_to_other -> {//分享给好友
                AppNavigator.shareApp(activity, R.drawable.bg_share)
            }
            R.id.tv_grade -> {//去评分
                context.apply {
                    WelderexAppMarketApi.openMarket()
                }
            }
            R.id.tv_setting -> {//设置
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.tv_feedback -> {
                // If the fragment is no longer attached, activity is null and no feedback page
                // opens.
                activity?.also {
                    WelderexUserPolicyApi.showFeedbackPage(it,
                        null)
                }
            }

            R.id.tv_about, R.id.copyright -> {
                if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                    //义务教育阶段
                    WelderexUserPolicyApi.showWebPage(activity,
                        AppUrls.INTRO_URL, "intro.html", "10032")
                } else {
                    WelderexUserPolicyApi.showAppAboutPage(activity)
                }

            }

        }
    }





    override fun onResume() {
        super.onResume()
        // Failures thrown while these views are updated are logged under TAG instead of ending the
        // resume with an exception.
        runCatching {
            // Member-centre visibility is decided here rather than in initView, so it is checked
            // again on each resume.
            if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                member_centre_ll.visibility = View.GONE
            } else {
                member_centre_ll.visibility = View.VISIBLE

                // Purchased state uses the member colour, the purchased icon and the paid texts;
                // otherwise the unbought colour, icon and texts are shown. This check reads the
                // grant already known, before loadMinePage below requests it again.
                if (WelderexAppAuthApi.isAuthorize("2568192",
                    false)){
                    tv_member_centre.setTextColor(getThemeColor(R.color.color_member))
                    tv_member_centre_hint.setTextColor(getThemeColor(R.color.color_member))
                    buy_hint_image.setImageResource(R.drawable.more_purchased)
                    tv_member_centre.text = getString(R.string.had_pay)
                    tv_member_centre_hint.text = getString(R.string.had_authority)
                } else {
                    tv_member_centre.setTextColor(getThemeColor(R.color.color_member_unbuy))
                    tv_member_centre_hint.setTextColor(getThemeColor(R.color.color_member_unbuy))
                    buy_hint_image.setImageResource(R.drawable.ic_vip_book_unbuy)
                    tv_member_centre.text = getString(R.string.need_pay)
                    tv_member_centre_hint.text = getString(R.string.no_authority)

                }

                (activity as? BaseActivity)?.also { baseContext ->
                    launch(Dispatchers.IO) {
                        ApiRepository.PromotionController.loadSidePromotion(baseContext,
                            iv_banner_promotion_container,
                            DelegatePromotionShower@{ _: View?, appPromotionInfo: AppPromotionInfo ->
                                PushApi.handlePromotionClick(baseContext, appPromotionInfo)
                            },
                            iv_app_promotion_container,
                            null)
                    }
                }
            }
            // Runs in both builds, after the member centre has already been drawn from the old
            // grant; loadMinePage itself touches no view.
            launch {
                loadMinePage()
            }

        }.onFailure { e ->
            WelderexLogApi.exception(TAG, e)
        }
    }

    /**
     * Asks the back-end again for the signed-in user's membership grant (off the main thread), so
     * the member centre shows the current state the next time the page resumes.
     */
    private suspend fun loadMinePage() {
        // Without a login no request is sent and the grant stays as it was.
        if (!WelderexAppAccountApi.isLogin()) return
        withContext(Dispatchers.IO) { WelderexAppRequestApi.auth(listOf("2568192")) }
    }

}
