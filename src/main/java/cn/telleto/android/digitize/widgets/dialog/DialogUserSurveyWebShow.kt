/*
 * Shows a web page inside a BaseDialogFragment. initViews sets cancelability and the close icon
 * from closeable and adds a fresh WebView. initData then loads url, or dismisses the dialog when
 * url is null or empty. Both fields are read there, so they must be set before the dialog's views
 * are built.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The user survey: the web page [url] in a dialog, with a close button when [closeable].
 */
class DialogUserSurveyWebShow : BaseDialogFragment() {

    var url: String? = null
    var closeable: Boolean = false

    private var webView: WebView? = null

    override fun getLayoutId(): Int = R.layout.layout_dialog_user_survey_web

    override fun initViews() {
        isCancelable = closeable
        val close = rootView.findViewById<ImageView>(R.id.iv_close)
        close.visibility = if (closeable) View.VISIBLE else View.GONE
        close.setOnClickListener { dismiss() }
        webView = WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        rootView.findViewById<FrameLayout>(R.id.webview_content).addView(webView)
    }

    override fun initData() {
        val page = url
        if (page.isNullOrEmpty()) {
            dismiss()
        } else {
            webView?.loadUrl(page)
        }
    }

    /**
     * The WebView is destroyed and released together with the view; initViews creates a new one
     * when the view is built again.
     */
    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
