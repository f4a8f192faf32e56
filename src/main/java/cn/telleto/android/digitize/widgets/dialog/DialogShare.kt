/*
 * A bottom-anchored share dialog that sends a title, description, URL and image to a chosen
 * platform. Callers fill the public share fields, and initData then sets per-type defaults and
 * shows or hides platform entries. initViews routes every entry's click to onClick, which turns
 * the entry into a numeric platform code for shareTo. shareTo rebuilds the URL for that code and
 * hands everything to WelderexAppShareApi.shareWebPage. The mutable fields are the only state
 * shared between these steps.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppShareApi
import com.welderex.framework.base.AppDispatcherActivity
import welderex.app.AppProperties
import welderex.app.ResKeyHelper
import welderex.app.ShareUrlHelper

@Suppress("DEPRECATION")
class DialogShare : BaseDialogFragment(), View.OnClickListener {
    /**
     * These fields are public and mutable: initData may overwrite them depending on shareType, and
     * shareTo overwrites shareUrl again on every click.
     */
    var shareTitle: String? = null
    var shareDescription: String? = null
    var shareUrl: String? = null
    var shareImageUrl: String? = null
    /**
     * Only "a", "4" and "5" have branches in initData and shareTo; any other value leaves the
     * caller's fields untouched.
     */
    var shareType: String? = null
    var contentId: String? = null
    var contentSource: String? = null
    @Suppress("DEPRECATION")
    private val weiboId: String? by lazy {
        AppProperties.getProp("WEIBO_ID")
    }

    override fun initData() {
        when (shareType) {
            "a" -> {
                // Type "a" keeps a caller-supplied title and falls back to the app name only when
                // it is null.
                shareTitle = shareTitle ?: getString(R.string.app_name)
                rootView.findViewById<LinearLayout>(R.id.share_by_qq).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.share_by_qzone).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.share_by_sina).visibility = View.GONE
            }
            "4" -> {
                shareTitle = getString(R.string.content_share_easy_typo_title_special)
                if (ResKeyHelper.matches(null) || ResKeyHelper.matches(contentSource)) {
                    shareDescription =  getString(R.string.content_share_easy_typo_title_special)
                }
                // This URL uses the environment channel in the platform slot. shareTo rebuilds it
                // with the clicked platform code, so it only holds until the first click.
                shareUrl = ShareUrlHelper.buildUrl(contentId, WelderexAppEnvApi.channel, "4", 0)
            }
            "5" -> {
                shareTitle = getString(R.string.content_share_sound_title)
                shareDescription = getString(R.string.content_share_sound_description)
                getString(R.string.content_share_sound_image_url, "sw_gjgdhycd")
                // Points at an image bundled in the app's assets.
                shareImageUrl = defaultImageUrl
            }
        }
        // Sina visibility depends on WEIBO_ID, and this runs after the branches above, so it
        // sets the final state of that entry; share type "a" keeps it hidden.
        rootView.findViewById<LinearLayout>(R.id.share_by_sina).visibility = if (shareType != "a" && weiboId.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
        // The window's attributes are copied, changed and assigned back, because changes take
        // effect only on assignment. This throws if the dialog has not been created.
        dialog!!.window?.let {
            val attributes = it.attributes
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        val dm = resources.displayMetrics
        // The dialog spans the full display width and wraps its content height; on a
        // 1080-pixel-wide screen it is 1080 pixels wide.
        return Triple(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT, 0.7f)
    }

    override fun getLayoutId(): Int = R.layout.layout_dialog_share

    override fun initViews() {
        rootView.findViewById<LinearLayout>(R.id.share_by_friends).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.share_by_weixin).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.share_by_qq).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.share_by_qzone).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.share_by_sina).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.share_by_system).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.fab_close).setOnClickListener(this)
    }

    @Suppress("DEPRECATION")
    fun shareTo(type: String) {
        // Type "a" keeps whatever shareUrl already holds, while "4" and "5" rebuild it with the
        // clicked platform code.
        when (shareType) {
            "4" -> shareUrl = ShareUrlHelper.buildUrl(contentId, type, shareType.toString(), 0)
            "5" -> shareUrl =
                    ShareUrlHelper.buildUrl(contentId, type, shareType.toString(), 0L)
            "a" -> {
            }
        }
                // Codes "0" to "4" map to named web share targets; any other code gives null.
                var webShareType: String? = when (type) {
                    "0" -> "wechat_moments"
                    "1" -> "wechat_friends"
                    "2" -> "qq_zone"
                    "3" -> "qq"
                    "4" -> "sina_weibo"
                    else -> null
                }

        // Only a non-empty target reaches shareWebPage. The cast throws if the host activity is
        // not an AppDispatcherActivity, and a null title or URL is sent as an empty string.
        if (!webShareType.isNullOrEmpty()) {
            WelderexAppShareApi.shareWebPage(webShareType, activity as AppDispatcherActivity, shareTitle.orEmpty(), shareUrl.orEmpty(), shareDescription, shareImageUrl)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The codes here must match the mapping in shareTo; for example, QQ sends "3" and
            // Qzone sends "2".
            R.id.share_by_friends -> {
                shareTo("0")
            }
            R.id.share_by_weixin -> {
                shareTo("1")
            }
            R.id.share_by_qq -> {
                shareTo("3")
            }
            R.id.share_by_qzone -> {
                shareTo("2")
            }
            R.id.share_by_sina -> {
                shareTo("4")
            }
            R.id.share_by_system -> {
                shareTo("5")
            }
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Both constants are lazily initialized on first access and shared by all instances.
         */
        val TAG by lazy {
            "DialogShare"
        }
        val defaultImageUrl by lazy {
            "file:///android_asset/share_picture.png"
        }
    }
}
