/*
 * Zero-argument function that, when invoked, returns the result of calling BannerAdapter() on the
 * held promotion view.
 */
package welderex.app

import com.welderex.framework.ui.view.AppBannerPromotionView
import kotlin.jvm.internal.Lambda

class BannerViewFactory(
    private val view: AppBannerPromotionView,
) : Lambda<Any>(0), () -> Any {


    override fun invoke() = view.BannerAdapter()

}
