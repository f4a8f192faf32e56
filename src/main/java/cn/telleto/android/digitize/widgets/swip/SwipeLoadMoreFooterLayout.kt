/*
 * Base footer that implements LoadMoreListener and PullStateListener with empty callbacks, so
 * subclasses such as ClassicLoadMoreFooterView override only what they need and the rest do
 * nothing.
 */
package cn.telleto.android.digitize.widgets.swip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import welderex.app.LoadMoreListener
import welderex.app.PullStateListener
import kotlin.jvm.JvmOverloads

open class SwipeLoadMoreFooterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), LoadMoreListener, PullStateListener {
    override fun onLoadMore() {

    }

    override fun onReset() {
    }

    override fun onRelease() {
    }

    override fun onMove(offset: Int, canLoad: Boolean, enable: Boolean) {

    }

    override fun onComplete() {
    }

    override fun onPrepare() {
    }
}
