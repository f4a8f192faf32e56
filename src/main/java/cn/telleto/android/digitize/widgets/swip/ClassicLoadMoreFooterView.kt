/*
 * Footer for a pull-up load-more gesture that switches an arrow, a progress bar and two text views
 * as the owner reports pull progress through the PullStateListener and LoadMoreListener callbacks.
 * onMove compares how far the footer is pulled with headerHeight to choose drag or release
 * wording, and rotates the arrow once per threshold crossing, tracked by flipped. onLoadMore swaps
 * the arrow for the progress bar, and onReset and onComplete bring the arrow back. hintHtml and
 * tipText are set from outside and read on every callback that writes text.
 */
package cn.telleto.android.digitize.widgets.swip

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FontManager
import kotlin.jvm.JvmOverloads

class ClassicLoadMoreFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeLoadMoreFooterLayout(context, attrs, defStyleAttr) {
    var loadMoreText: TextView? = null
    private var successIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    var hintHtml: String? = null
    var tipText: String? = null
    var hintView: TextView? = null
    private var arrowIcon: ImageView? = null
    /**
     * True while the arrow sits in its rotateDownAnim pose, so an animation starts only when the
     * pull crosses headerHeight, not on every move event.
     */
    private var flipped = false
    private val rotateUpAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_up)
    private val rotateDownAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_down)

    /**
     * Pull distance in pixels at which onMove switches to the release wording.
     */
    private val headerHeight: Int = resources.getDimensionPixelOffset(R.dimen.refresh_header_height_detail)
    /**
     * The typeface is loaded only when onFinishInflate first reads wysFont.
     */
    private val fontLazy = lazy {
        FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }
    private val wysFont: Typeface by fontLazy

    override fun onFinishInflate() {
        super.onFinishInflate()
        hintView = findViewById(R.id.tvRefresh_key)
        loadMoreText = findViewById(R.id.tvLoadMore)
        successIcon = findViewById(R.id.ivSuccess)
        arrowIcon = findViewById(R.id.ivArrow)
        progressBar = findViewById(R.id.progressbar)

        hintView?.setTypeface(wysFont)
    }

    override fun onReset() {
        flipped = false
        // Because of the !! calls, the inflated layout must contain every id looked up in
        // onFinishInflate, or these callbacks throw.
        arrowIcon!!.visibility = View.VISIBLE
        progressBar!!.visibility = View.GONE
        successIcon!!.visibility = View.GONE
    }

    override fun onLoadMore() {
        hintView!!.text = WelderexAppStringApi.text2Html(hintHtml)
        loadMoreText!!.text = context.getString(R.string.detail_web_footer_drag, tipText)
        arrowIcon!!.clearAnimation()
        arrowIcon!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
    }

    override fun onRelease() {
    }

    override fun onComplete() {
        arrowIcon!!.visibility = View.VISIBLE
        progressBar!!.visibility = View.GONE
        successIcon!!.visibility = View.GONE
    }

    override fun onPrepare() {
        successIcon!!.visibility = View.GONE
    }

    override fun onMove(offset: Int, canLoad: Boolean, enable: Boolean) {
		// Text and arrow change only while canLoad is false; once it is true, the last state
		// stays.
		if (!canLoad) {
			arrowIcon!!.visibility = View.VISIBLE
			successIcon!!.visibility = View.GONE
			progressBar!!.visibility = View.GONE

            // The footer is pulled with a negative offset
            if (-offset >= headerHeight) {
                // Example: with headerHeight 120 and offset -130, -offset is 130 and this branch
                // runs; a null or empty hintHtml picks the last-page text and clears the hint.
                if (TextUtils.isEmpty(hintHtml)) {
                    loadMoreText!!.text = context.getString(R.string.detail_web_footer_last, tipText)
                    hintView!!.text = ""
                }
				else {
                    loadMoreText!!.text = context.getString(R.string.detail_web_footer_release, tipText)
					hintView!!.text = WelderexAppStringApi.text2Html(hintHtml)
				}

				if (!flipped) {
					arrowIcon!!.clearAnimation()
					arrowIcon!!.startAnimation(rotateDownAnim)
					flipped = true
				}
			} else {
                if (TextUtils.isEmpty(hintHtml)) {
                    loadMoreText!!.text = context.getString(R.string.detail_web_footer_last, tipText)
                    hintView!!.text = ""
                }
                else {
                    loadMoreText!!.text = context.getString(R.string.detail_web_footer_drag, tipText)
                    hintView!!.text = WelderexAppStringApi.text2Html(hintHtml)
                }

				// Pulling back under the threshold undoes the flip with rotateUpAnim.
				if (flipped) {
					arrowIcon!!.clearAnimation()
					arrowIcon!!.startAnimation(rotateUpAnim)
					flipped = false
				}
			}
		}
    }
}
