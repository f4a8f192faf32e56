/*
 * Pull-down header that updates an arrow, a progress bar and two text views while the owner
 * reports drag progress through the RefreshListener and PullStateListener callbacks. onMove
 * compares the pull offset with headerHeight and picks drag or release wording, depending on
 * whether hintHtml is empty. It rotates the arrow once per threshold crossing, using flipped.
 * onReset and onRefresh hide the arrow, and onComplete shows it unrotated again. Every callback
 * here that touches the progress bar sets it to GONE.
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

class DetailWebRefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeRefreshHeaderLayout(context, attrs, defStyleAttr) {
    private var arrowIcon: ImageView? = null
    private var successIcon: ImageView? = null
    var headerText: TextView? = null
    var hintView: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * True after rotateUpAnim has played past the threshold, so the arrow animates only when the
     * offset crosses headerHeight.
     */
    private var flipped = false
    var hintHtml: String? = null
    var tipText: String? = null
    private val fontLazy = lazy {
        FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
    }
    private val wysFont: Typeface by fontLazy

    private val headerHeight: Int = resources.getDimensionPixelOffset(R.dimen.refresh_header_height_detail)
    private val rotateUpAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_up)
    private val rotateDownAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_down)

    override fun onFinishInflate() {
        super.onFinishInflate()
        hintView = findViewById(R.id.tvRefresh_key)
        headerText = findViewById(R.id.tvRefresh_header)
        arrowIcon = findViewById(R.id.ivArrow)
        successIcon = findViewById(R.id.ivSuccess)
        progressBar = findViewById(R.id.progressbar)

        // Only the hint text gets the custom typeface, which is loaded here on first use.
        hintView?.setTypeface(wysFont)
    }

    override fun onReset() {
        flipped = false
        successIcon!!.visibility = View.GONE
        arrowIcon!!.clearAnimation()
        // INVISIBLE keeps the arrow's space in the layout, unlike the GONE used for the other two
        // views.
        arrowIcon!!.visibility = View.INVISIBLE
        progressBar!!.visibility = View.GONE
    }

    override fun onRefresh() {
        successIcon!!.visibility = View.GONE
        arrowIcon!!.clearAnimation()
        arrowIcon!!.visibility = View.INVISIBLE
        progressBar!!.visibility = View.GONE
    }

    override fun onMove(offset: Int, canRefresh: Boolean, enable: Boolean) {
        // Nothing is updated while canRefresh is true.
        if (!canRefresh) {
            arrowIcon!!.visibility = View.VISIBLE
            progressBar!!.visibility = View.GONE
            successIcon!!.visibility = View.GONE
            // Example: with headerHeight 120, an offset of 130 shows the release text and flips
            // the arrow up, and 110 shows the drag text and flips it back. An offset of exactly
            // 120 matches neither branch and leaves the view unchanged.
            if (offset > headerHeight) {
                if (TextUtils.isEmpty(hintHtml)) {
                    headerText!!.text = context.getString(R.string.detail_web_header_first, tipText)
                    hintView!!.text = ""
                }
                else {
                    headerText!!.text = context.getString(R.string.detail_web_header_release, tipText)
                    hintView!!.text = WelderexAppStringApi.text2Html(hintHtml)
                }

                if (!flipped) {
                    arrowIcon!!.clearAnimation()
                    arrowIcon!!.startAnimation(rotateUpAnim)
                    flipped = true
                }
            } else if (offset < headerHeight) {
                // The arrow rotates back only if it had been flipped, and this happens before the
                // text changes.
                if (flipped) {
                    arrowIcon!!.clearAnimation()
                    arrowIcon!!.startAnimation(rotateDownAnim)
                    flipped = false
                }
                if (TextUtils.isEmpty(hintHtml)) {
                    headerText!!.text = context.getString(R.string.detail_web_header_first, tipText)
                    hintView!!.text = ""
                }
                else {
                    headerText!!.text = context.getString(R.string.detail_web_header_drag, tipText)
                    hintView!!.text = WelderexAppStringApi.text2Html(hintHtml)
                }
            }
        }
    }

    override fun onComplete() {
        // Clearing flipped along with the animation means the next drag starts from the unrotated
        // arrow.
        flipped = false
        successIcon!!.visibility = View.GONE
        arrowIcon!!.clearAnimation()
        arrowIcon!!.visibility = View.VISIBLE
        progressBar!!.visibility = View.GONE
    }

    override fun onPrepare() {
    }

    override fun onRelease() {
    }
}
