package welderex.app

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.framework.api.WelderexAppUiApi

/**
 * 滑屏导航页ViewPager适配器
 */
@Suppress("DEPRECATION")
class SplashPagerAdapter(
    private val context: Activity,
    private val dataList: ArrayList<String>?
) : PagerAdapter() {
    /**
     * A null list counts as zero pages.
     */
    override fun getCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Pages are keyed by their own views, so this check and destroyItem rely on instantiateItem
     * returning the inflated view.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View =
            View.inflate(context, R.layout.item_image_show, null)
        val imageView: ImageView = view.findViewById(R.id.iv_pic)
        // The order of the two replacements matters. "splashBig_1.png" becomes "guide_1.png", but
        // replacing "splash" first would give "guideBig_1.png".
        val imgUrl =
            dataList!![position].replace("splashBig", "guide")
                .replace("splash", "guide")
        // The name is cut at the last dot, so "guide_1.png" becomes "guide_1". The entry must
        // contain a dot, because lastIndexOf gives -1 otherwise and substring throws.
        val name = imgUrl.substring(0, imgUrl.lastIndexOf("."))
        val resId = WelderexAppResApi.getDrawableIdByName(
            name
        ).run {
            // A drawable id of 0 or less means no drawable was found, so the lookup falls back to
            // a mipmap with the same name.
            if (this <= 0) {
                WelderexAppResApi.getMipmapIdByName(name)
            } else {
                this
            }
        }
        WelderexAppUiApi.loadResImage(
            imageView,
            resId
        )
        // The touch listener receives this adapter.
        imageView.setOnTouchListener(FinishOnTouchListener(this))
        // The view is inserted at index 0 of the container.
        container.addView(view, 0)
        return view
    }
}
