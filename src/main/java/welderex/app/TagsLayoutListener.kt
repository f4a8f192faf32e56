package welderex.app

import android.view.ViewTreeObserver
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ai.ui.GrammaticalAnalysisFragment

/**
 * Once the recommended points are laid out, the "look more" switch shows only when they need more
 * than the collapsed 94dp; the listener then removes itself.
 */
class TagsLayoutListener(private val fragment: GrammaticalAnalysisFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val binding = fragment.binding
        binding.rvRecommendTag.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.includeMore.root.setVisible(binding.rvRecommendTag.height > WelderexAppUiApi.dip2px(94f))
    }
}
