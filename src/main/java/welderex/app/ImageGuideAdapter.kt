/*
 * Each page is a new ImageView made when the pager asks for it and removed when the pager destroys
 * it; the view itself is returned as the page key, which isViewFromObject matches by identity.
 */
package welderex.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * The first-run guide: one full-page picture per drawable id. A tap on the last picture calls
 * onPageSelected, which moves on from the guide.
 */
class ImageGuideAdapter(private val images: List<Int>, private val context: Context) : PagerAdapter() {

    /**
     * The listener is read at tap time, so it may be set after pages exist; while it is null, the
     * tap does nothing.
     */
    var onPageSelected: (() -> Unit)? = null

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setImageResource(images[position])
        // Only the final index gets a listener: with three images, only position 2 reacts to a
        // tap.
        if (position == images.size - 1) {
            imageView.setOnClickListener { onPageSelected?.invoke() }
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
