/*
 * Places StudyReviewFragment for the plan key into the frame, passing on an empty key if the extra
 * is missing.
 */
package cn.telleto.android.digitize.module.lesson.ui

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/** Hosts the study page ([StudyReviewFragment]) of the plan "extra_source_key". */
class StudyReviewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_study_review

    override fun initView() {
        // When the activity is recreated, the fragment manager restores the old fragment, so a new
        // one is added only when none exists.
        if (supportFragmentManager.findFragmentById(R.id.fl_study_review) == null) {
            switchFragment(R.id.fl_study_review, StudyReviewFragment.newInstance(intent.getStringExtra("extra_source_key").orEmpty()), false)
        }
    }

    override fun initData2() {}
}
