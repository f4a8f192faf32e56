/*
 * Takes two arguments that newInstance puts into the bundle, and initView reads them back to show
 * the banner and wire the buttons. On a banner click, the handler rebuilds a promotion from only
 * nid and bannerFilePath and passes it on. The receiver therefore gets type 0 and no condition,
 * whatever the stored promotion held.
 */
package com.welderex.framework.repo.operation.widget

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.base.AppBaseDialogFragment
import com.welderex.framework.repo.db.pojo.AppPromotionInfo

/**
 * A popup promotion: its banner (the local file of promotion nid) with a close button. A tap on
 * the banner closes the popup and hands the promotion to [callback].
 */
class AppAdDialogFragment : AppBaseDialogFragment() {

    /**
     * Set by the caller after newInstance and not kept in the arguments, so a recreated fragment
     * starts without it.
     */
    @JvmField
    var callback: ((View, AppPromotionInfo) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.layout_app_ad_dialog

    override fun initView() {
        val nid = arguments?.getString(EXTRA_NID)
        val bannerPath = arguments?.getString(EXTRA_BANNER_PATH)
        val banner = getRootView().findViewById<ImageView>(R.id.iv_ad_banner)
        // decodeFile gives null when the file can't be decoded, which leaves the image empty.
        banner.setImageBitmap(BitmapFactory.decodeFile(bannerPath))
        banner.setOnClickListener { view ->
            dismiss()
            callback?.invoke(view, AppPromotionInfo().apply {
                this.nid = nid
                this.bannerFilePath = bannerPath
            })
        }
        // Closing here never calls callback; only the banner does.
        getRootView().findViewById<ImageView>(R.id.iv_ad_close).setOnClickListener { dismiss() }
    }

    override fun initData() {}

    override fun getWindowSize(): Triple<Int, Int, Float>? = null

    companion object {
        private const val EXTRA_NID = "extra_nid"
        private const val EXTRA_BANNER_PATH = "extra_banner_path"

        fun newInstance(nid: String, bannerFilePath: String): AppAdDialogFragment {
            return AppAdDialogFragment().apply {
                arguments = bundleOf(EXTRA_NID to nid, EXTRA_BANNER_PATH to bannerFilePath)
            }
        }
    }
}
