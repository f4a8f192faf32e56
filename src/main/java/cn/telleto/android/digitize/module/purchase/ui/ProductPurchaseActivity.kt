/*
 * Hosts the purchase screen. initView sets the toolbar title, shows a feedback icon that opens
 * WelderexUserPolicyApi's feedback page, and adds the VIP info fragment to the fragment container.
 * On destroy it passes IOActionLoadPromotion(false) to WelderexAppThreadApi.executeTask before the
 * base teardown runs.
 */
package cn.telleto.android.digitize.module.purchase.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.policy.api.WelderexUserPolicyApi
import welderex.app.IOActionLoadPromotion

class ProductPurchaseActivity : BaseActivity() {

    /**
     * Built by VipFragmentSupplier on first access, which is the addFragment call in initView.
     */
    private val vipFragment: ModuleUserVipInfoFragment by lazy(VipFragmentSupplier)


    override fun getLayoutId(): Int = R.layout.activity_product_purchase


    override fun initView() {
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.purchase_title)
        findViewById<ImageView>(R.id.iv_toolbar_right2).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_toolbar_right2).setImageResource(R.drawable.ic_feedback)
        findViewById<ImageView>(R.id.iv_toolbar_right2).setOnClickListener {
            WelderexUserPolicyApi.showFeedbackPage(
                this@ProductPurchaseActivity
            )
        }
        addFragment(R.id.fragment_container, vipFragment)
    }

    override fun initData2() {
    }

    override fun onDestroy() {
        WelderexAppThreadApi.executeTask(
            IOActionLoadPromotion(false)
        )

        super.onDestroy()

    }
}
