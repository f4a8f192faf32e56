/*
 * Pull-down header for a reading screen whose wording offers to add or remove a bookmark, chosen
 * by hasTag. The arrow and text follow the pull offset reported through RefreshListener and
 * PullStateListener. onMove compares the offset with headerHeight to choose drag or release text,
 * and rotates the arrow once per crossing, tracked by flipped. The success icon's image also
 * follows hasTag, but each callback here that touches the icon sets it to GONE.
 */
package cn.telleto.android.digitize.widgets.swip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlin.jvm.JvmOverloads

class ReadingRefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwipeRefreshHeaderLayout(context, attrs, defStyleAttr) {
    private var arrowIcon: ImageView? = null
    private var successIcon: ImageView? = null
    private var headerText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var flipped = false
    /**
     * Setting hasTag before onFinishInflate stores the value but skips the image, since
     * successIcon is still null then. onMove reads the field again on each call.
     */
    var hasTag = false
        set(value) {
            field = value
            successIcon?.let {
                if (value) {
                    it.setImageResource(R.drawable.ic_delete_bookmark)
                }
                else {
                    it.setImageResource(R.drawable.ic_add_bookmark)
                }
            }
        }
    /**
     * Threshold in pixels between the drag and release wording.
     */
    private val headerHeight: Int = resources.getDimensionPixelOffset(R.dimen.refresh_header_height_detail)
    private val rotateUpAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_up)
    private val rotateDownAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_down)

    override fun onFinishInflate() {
        super.onFinishInflate()
        val hintView = findViewById<TextView>(R.id.tvRefresh_key)
        headerText = findViewById(R.id.tvRefresh_header)
        arrowIcon = findViewById(R.id.ivArrow)
        successIcon = findViewById(R.id.ivSuccess)
        progressBar = findViewById(R.id.progressbar)
    }

    override fun onReset() {
        flipped = false
        successIcon!!.visibility = View.GONE
        arrowIcon!!.clearAnimation()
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
        // Updates happen only while canRefresh is false.
        if (!canRefresh) {
            arrowIcon!!.visibility = View.VISIBLE
            progressBar!!.visibility = View.GONE
            successIcon!!.visibility = View.GONE
            // Example: with headerHeight 120, an offset of 130 with hasTag true shows the
            // remove-release text. An offset of 120 hits neither branch, so the previous text
            // stays.
            if (offset > headerHeight) {
                if (hasTag) {
                    headerText!!.text = context.getString(R.string.detail_read_remove_release)
                }
                else {
                    headerText!!.text = context.getString(R.string.detail_read_header_release)
                }

                if (!flipped) {
                    arrowIcon!!.clearAnimation()
                    arrowIcon!!.startAnimation(rotateUpAnim)
                    flipped = true
                }
            } else if (offset < headerHeight) {
                // Rotates back only if the release side had flipped the arrow.
                if (flipped) {
                    arrowIcon!!.clearAnimation()
                    arrowIcon!!.startAnimation(rotateDownAnim)
                    flipped = false
                }

                if (hasTag) {
                    headerText!!.text = context.getString(R.string.detail_read_remove_drag)
                }
                else {
                    headerText!!.text = context.getString(R.string.detail_read_header_drag)
                }
            }
        }
    }

    override fun onComplete() {
        // Resets flipped so a later drag starts again from the unrotated arrow.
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
