// Serves `import kotlinx.android.synthetic.main.fragment_tab_mine.*` (the removed Kotlin Android
// Extensions plugin generated these view properties).
package kotlinx.android.synthetic.main.fragment_tab_mine

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Lookups go through requireView() on every read, so calling these from a callback that arrives
 * after onDestroyView throws IllegalStateException instead of returning null.
 */
val Fragment.member_centre_ll: LinearLayout get() = requireView().findViewById(R.id.member_centre_ll)
val Fragment.tv_member_centre: TextView get() = requireView().findViewById(R.id.tv_member_centre)
val Fragment.tv_member_centre_hint: TextView get() = requireView().findViewById(R.id.tv_member_centre_hint)
val Fragment.buy_hint_image: ImageView get() = requireView().findViewById(R.id.buy_hint_image)
val Fragment.tv_share_to_other: TextView get() = requireView().findViewById(R.id.tv_share_to_other)
/**
 * Typed as plain View, so any view class under this id passes the cast, and only View methods such
 * as setVisibility are usable without a further cast.
 */
val Fragment.user_divider: View get() = requireView().findViewById(R.id.user_divider)
val Fragment.tv_grade: TextView get() = requireView().findViewById(R.id.tv_grade)
val Fragment.tv_setting: TextView get() = requireView().findViewById(R.id.tv_setting)
val Fragment.setting_divider: View get() = requireView().findViewById(R.id.setting_divider)
val Fragment.tv_feedback: TextView get() = requireView().findViewById(R.id.tv_feedback)
val Fragment.tv_about: TextView get() = requireView().findViewById(R.id.tv_about)
val Fragment.copyright: TextView get() = requireView().findViewById(R.id.copyright)
/**
 * Each container read returns the current FrameLayout under the id; children added to it at
 * runtime are reached through the returned layout, not through a property here.
 */
val Fragment.iv_banner_promotion_container: FrameLayout get() = requireView().findViewById(R.id.iv_banner_promotion_container)
val Fragment.iv_app_promotion_container: FrameLayout get() = requireView().findViewById(R.id.iv_app_promotion_container)
