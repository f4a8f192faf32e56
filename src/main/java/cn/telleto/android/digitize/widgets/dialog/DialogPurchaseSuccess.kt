/*
 * Shows a dialog that confirms a purchase or activation and lists the products it covered. It
 * reads one order grant from the fragment arguments, or falls back to every order grant of the
 * user when none is given. initViews picks the wording and the button action by login state and by
 * whether the grant is the membership grant. The awaitingLogin flag links the bind button,
 * onResume and dismiss: the button sets it before opening sign-in, onResume acts on it when the
 * dialog returns, and dismiss clears it.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.ProductPurchaseInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi

import welderex.app.AudioStore
import welderex.app.ModuleInfoStore
import welderex.app.StringUtils2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DialogPurchaseSuccess : BaseDialogFragment(), View.OnClickListener {
    companion object {
        private val TAG by lazy { "DialogPurchaseSuccess" }
    }

    /**
     * Order grant from the "extra_grant" argument; null or empty means all of the user's order
     * grants are listed instead.
     */
    var grant: String? = null
    /**
     * Nothing in this class assigns this, so callers must set it before the views are built to get
     * the renewal wording for a membership order.
     */
    var renewal: Boolean = false
    val gson: Gson by lazy { AudioStore.gsonProvider.get() }

    /**
     * True only between a tap on the bind button and dismissal, so onResume reacts only to a
     * return from the sign-in flow this dialog started.
     */
    var awaitingLogin = false

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_purchase_success
    }

    /**
     * Landscape sizes the window from the screen, so a 2000x1000 display gives 1200x700, while
     * portrait uses full width and wraps the height. The third value is 0.7f in both cases.
     */
    override fun getWindowParams(): Triple<Int, Int, Float>? {
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        return when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> Triple(screenWidth * 6 / 10, screenHeight * 7 / 10, 0.7f)
            else -> Triple(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT, 0.7f)
        }
    }

    /**
     * Re-applies the size on rotation, so the dialog switches between the landscape fraction and
     * full width without being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyWindowParams(getWindowParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the grant before super.onCreate, so it is already set when the base class goes on
        // with its lifecycle.
        arguments?.apply {
            grant = getString("extra_grant")
        }
        super.onCreate(savedInstanceState)
    }

    override fun dismiss() {
        super.dismiss()
        // Clears the flag after dismissing so a later onResume does not act on an old login
        // request.
        awaitingLogin = false
    }

    override fun initData() {}

    override fun initViews() {
        val accountBean = WelderexAppAccountApi.getLoginUserInfo()
        val isMemberOrder = grant == WelderexAppEnvApi.appMembershipGrant
        // A logged-in user gets a plain confirmation that can be cancelled. Otherwise the dialog
        // cannot be cancelled, and the button asks the user to bind the purchase to an account.
        if (WelderexAppAccountApi.isLogin(accountBean)) {
            rootView.findViewById<TextView>(R.id.tv_bind_next_time).visibility = View.GONE
            // The username goes through StringUtils2.encryptMobile before it is placed in the
            // status text.
            val userName = StringUtils2.encryptMobile(accountBean?.username)
            rootView.findViewById<TextView>(R.id.tv_account_status).text =
                    when {
                        isMemberOrder -> {
                            if (renewal) {
                                getString(R.string.account_auth_success_renewal, userName)
                            } else {
                                getString(R.string.account_auth_success_member, userName)
                            }
                        }
                        else -> getString(R.string.account_auth_success, userName)
                    }
            rootView.findViewById<TextView>(R.id.tv_dialog_title)
                    .setTextColor(WelderexAppUiApi.getCompatColor(R.color.theme_color))
            rootView.findViewById<TextView>(R.id.tv_bind_info).setText(R.string.activate_hint_login)
            rootView.findViewById<TextView>(R.id.btn_commit).setOnClickListener { dismiss() }
            isCancelable = true
        } else {
            isCancelable = false
            rootView.findViewById<TextView>(R.id.tv_account_status).setText(
                    when {
                        isMemberOrder -> {
                            if (renewal) {
                                R.string.message_has_activate_renewal
                            } else {
                                R.string.message_has_activate_member
                            }
                        }
                        else -> R.string.message_has_activate
                    }
            )
            // The hint string is passed through text2Html before display, so markup inside the
            // resource is rendered rather than shown raw.
            rootView.findViewById<TextView>(R.id.tv_bind_info).setText(
                    WelderexAppStringApi.text2Html(
                            getString(
                                    when {
                                        isMemberOrder -> R.string.activate_finish_no_bind_member
                                        else -> R.string.activate_finish_no_bind
                                    }
                            )
                    )
            )
            rootView.findViewById<TextView>(R.id.tv_dialog_title)
                    .text = getString(R.string.trade_important_tip)
            rootView.findViewById<TextView>(R.id.tv_dialog_title)
                    .setTextColor(WelderexAppUiApi.getCompatColor(R.color.main_red))
            rootView.findViewById<TextView>(R.id.btn_commit).setText(R.string.activate_bind)
            // The sign-in page opens and a login is awaited. onResume checks the result when the
            // dialog comes back into view.
            rootView.findViewById<TextView>(R.id.btn_commit).setOnClickListener {
                awaitingLogin = true
                BaseApplication.instance.startLogin(activity, null, null)
            }
        }
        val data = ArrayList<ProductPurchaseInfo>()
        // With no grant given, one list row is built for each order grant of the user. With a
        // grant, a single row with an optional deadline is built.
        if (grant.isNullOrEmpty()) {
            val grants =
                    WelderexAppAuthApi.getUserOrderGrants(false).toMutableList()
            // With no grants there is nothing to show, so the dialog closes and returns before the
            // list is set up.
            if (grants.isEmpty()) {
                dismiss()
                return
            }
            var parentModule: HomeModuleInfo.HomeModulePriceInfo? = null
            // When "2568192" is among the grants, the membership price info becomes the parent
            // module. The grant is removed only when others exist, so a list holding just that
            // grant still shows one row.
            if (grants.contains("2568192")) {
                parentModule = ModuleInfoStore.ModuleInfoQuery.getPriceInfo(
                        WelderexAppEnvApi.appMembershipGrant,
                        gson
                )
                if (grants.size > 1) {
                    grants.remove("2568192")
                }
            }
            grants.forEach { item ->
                // Grants listed as dependencies of the membership package are not shown separately
                if ((parentModule?.dependence.isNullOrEmpty() || parentModule?.dependence?.contains(item) != true)) {
                    val info = ProductPurchaseInfo()
                    val priceInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo(item, gson)
                    // The title prefers subtitle over title. Without price info for the item, the
                    // match is looked up in the parent's quantity_subs, and the title stays null
                    // if nothing matches.
                    val title = if (priceInfo == null) {
                        val subInfo = parentModule?.quantity_subs?.find { it.grant == item }
                        subInfo?.subtitle ?: subInfo?.title
                    } else {
                        priceInfo.subtitle ?: priceInfo.title
                    }
                    info.setTitle(title)
                    data.add(info)
                }
            }
        } else {
            // grant is non-null here because the null-or-empty case took the other branch.
            val info = WelderexAppAuthApi.getOrderInfo(grant!!,
                    WelderexAppAccountApi.getCurrentLoginUserUid())
            val purchaseInfo = ProductPurchaseInfo()
            purchaseInfo.setGrant(grant)
            info?.apply {
                // Both branches set a deadline only when ettl is positive. ettl is taken as
                // seconds and multiplied by 1000 for Date, so 86400 becomes 86400000 ms, and the
                // result is formatted as yyyy-MM-dd in the default locale.
                if (eperiod == true) {
                    if (ettl > 0) {
                        val df = SimpleDateFormat("yyyy-MM-dd",
                                Locale.getDefault())
                        purchaseInfo.setDeadline(df.format(Date(ettl * 1000)))
                    }
                } else {
                    if (ettl > 0) {
                        val df = SimpleDateFormat("yyyy-MM-dd",
                                Locale.getDefault())
                        purchaseInfo.setDeadline(df.format(Date(ettl * 1000)))
                    }
                }
            }
            val priceInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo(grant, gson)
            purchaseInfo.setTitle(
                    if (priceInfo == null) {
                        // A grant with no price info of its own is searched for among the
                        // membership grant's quantity_subs.
                        val subInfo = ModuleInfoStore.ModuleInfoQuery.getPriceInfo(WelderexAppEnvApi.appMembershipGrant, gson)
                                ?.quantity_subs?.find { it.grant == grant }
                        subInfo?.subtitle ?: subInfo?.title
                    } else {
                        priceInfo.subtitle ?: priceInfo.title
                    })
            data.add(purchaseInfo)
        }
        val adapter = PurchaseResultAdapter(data)
        rootView.findViewById<RecyclerView>(R.id.recycle_view)
                .layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycle_view)
                .adapter = adapter
        // Turning off nested scrolling makes the list move with its enclosing layout instead of
        // scrolling on its own.
        rootView.findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
    }

    /**
     * Only fab_close is handled; any other view id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fab_close -> dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs when the dialog comes back from the sign-in page. A successful login closes it;
        // otherwise the "bind next time" option appears, and tapping it dismisses the dialog
        // without binding.
        if (awaitingLogin) {
            if (WelderexAppAccountApi.isLogin()) {
                dismiss()
            } else {
                rootView.findViewById<TextView>(R.id.tv_bind_next_time).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_bind_next_time).setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    inner class PurchaseResultAdapter(data: ArrayList<ProductPurchaseInfo>)
        : BaseQuickAdapter<ProductPurchaseInfo, BaseViewHolder>(
        R.layout.item_product_name, data
) {
        /**
         * Null items are skipped, so their rows keep whatever text the layout or a recycled holder
         * already has.
         */
        override fun convert(baseViewHolder: BaseViewHolder, item: ProductPurchaseInfo?) {
            if (item != null) {
                baseViewHolder.setText(R.id.tv_title, item.title)
            }
        }
    }
}
