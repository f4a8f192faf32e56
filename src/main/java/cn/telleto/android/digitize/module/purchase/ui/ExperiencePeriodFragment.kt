/*
 * Controls a trial-period banner and its buy and close buttons. initView first hides the banner if
 * the stored close timestamp is not before now. The membership check that follows then sets the
 * banner's visibility again. For users without membership whose order is flagged eperiod with a
 * positive ettl, the banner shows the days left until the expiry time, and it is hidden once that
 * time has passed. In all other cases it is hidden. The buy text opens ProductPurchaseActivity.
 * The close button hides the banner and stores the current time for the check at the top.
 */
package cn.telleto.android.digitize.module.purchase.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.PreferenceDelegate
import welderex.app.TimeUtils
import kotlin.math.abs

class ExperiencePeriodFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_probation
    }

    override fun initData() {
    }

    override fun initView() {
        // Local delegated property backed by PreferenceDelegate with default 0. The close handler
        // below writes to it.
        var lastShowExpTs: Long by PreferenceDelegate("101", 0L)

        if (lastShowExpTs >= TimeUtils.currentTimeMillis()) {

            requireView().findViewById<FrameLayout>(R.id.ll_probation).visibility = View.GONE

        }

        if (!WelderexAppAuthApi.isAuthorize(
                WelderexAppEnvApi.appMembershipGrant,
                false
            )
        ) {//用户没有购买时,

            val orderInfo =
                WelderexAppAuthApi.getOrderInfo("2568192")
            orderInfo?.run {
                if (eperiod == true && ettl > 0) {
                    // ettl is multiplied by 1000 into milliseconds before TimeUtils.dayEnd gives
                    // the expiry timestamp.
                    val expTs = TimeUtils.dayEnd(ettl * 1000)
                    val now = TimeUtils.currentTimeMillis()
                    // When now equals expTs exactly, the banner still shows.
                    if (now > expTs) {
                        requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                            visibility = View.GONE
                        }

                    } else {
                        requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                            visibility = View.VISIBLE
                        }
                        val diffTs = abs(expTs - now)
                        // Whole days remaining plus one, so any part of a day counts as a day.
                        // 129,600,000 ms (1.5 days) gives 1 + 1 = 2, and ten minutes gives 1.
                        val days = diffTs / 86400000 + 1
                        requireView().findViewById<AppCompatTextView>(R.id.experience_tip)?.run {
                            text = WelderexAppStringApi.text2Html(
                                getString(
                                    R.string.probation_tip,
                                    days
                                )
                            )
                        }
                    }
                } else {
                    requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                        visibility = View.GONE
                    }
                }
            } ?: run {
                requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                    visibility = View.GONE
                }
            }
        } else {
            // Users authorized for the membership grant get the banner hidden.
            requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                visibility = View.GONE
            }
        }

        requireView().findViewById<TextView>(R.id.experience_buy).setOnClickListener {
            startActivity(Intent(requireContext(), ProductPurchaseActivity::class.java))

        }
        requireView().findViewById<FloatingActionButton>(R.id.fab_experience_close).setOnClickListener {

            requireView().findViewById<FrameLayout>(R.id.ll_probation)?.run {
                visibility = View.GONE
                // The check at the top of initView compares this stored time with the current
                // time.
                lastShowExpTs = TimeUtils.currentTimeMillis()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
