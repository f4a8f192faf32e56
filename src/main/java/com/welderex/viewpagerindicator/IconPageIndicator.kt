/*
 * Builds a row of round dots, one per pager page, inside a horizontal scroll view and keeps the
 * row in step with a ViewPager through its page-change callbacks. setViewPager must run first: it
 * moves the listener to the new pager, rebuilds the dots and marks the current page. Each
 * selection recolours every dot and posts a ScrollToTabTask for the chosen one, cancelling any
 * scroll still pending.
 */
package com.welderex.viewpagerindicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import welderex.app.ScrollToTabTask

/**
 * One icon per page of a ViewPager, in a row that scrolls; the current page's icon is highlighted
 * and scrolled to the middle.
 */
class IconPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    private val icons = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private var viewPager: ViewPager? = null

    /** The pending scroll to the selected icon; ScrollToTabTask clears it when it has run. */
    @JvmField
    var tabSelector: Runnable? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(icons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager) {
        // Unregistering from the old pager keeps it from still moving this indicator.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        icons.removeAllViews()
        // This is 8 dp in pixels: at density 2.0 each dot is 16 px square with 8 px side margins.
        val size = (8 * resources.displayMetrics.density).toInt()
        // The adapter's count is read only here, and a pager with no adapter gets no dots.
        repeat(pager.adapter?.count ?: 0) {
            icons.addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        setCurrentItem(pager.currentItem)
    }

    fun setCurrentItem(item: Int) {
        for (i in 0 until icons.childCount) {
            val icon = icons.getChildAt(i)
            icon.isSelected = i == item
            (icon.background as GradientDrawable).setColor(if (i == item) 0xFF3AAFFF.toInt() else 0xFFCCCCCC.toInt())
        }
        // An item with no matching dot skips the scroll, though every dot is then greyed.
        icons.getChildAt(item)?.let { icon ->
            tabSelector?.let { removeCallbacks(it) }
            tabSelector = ScrollToTabTask(this, icon).also { post(it) }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) = setCurrentItem(position)

    override fun onPageScrollStateChanged(state: Int) {}
}
