/*
 * Base header that implements RefreshListener and PullStateListener with empty callbacks.
 * DetailWebRefreshHeaderView and ReadingRefreshHeaderView extend it and override the callbacks
 * that change their views.
 */
package cn.telleto.android.digitize.widgets.swip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import welderex.app.PullStateListener
import welderex.app.RefreshListener
import kotlin.jvm.JvmOverloads

open class SwipeRefreshHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), RefreshListener, PullStateListener {
    override fun onReset() {
    }

    override fun onRefresh() {
    }

    override fun onMove(offset: Int, canRefresh: Boolean, enable: Boolean) {
    }

    override fun onComplete() {
    }

    override fun onPrepare() {
    }

    override fun onRelease() {
    }
}
