/*
 * Runs as a no-argument function that opens the IELTS course's link through the fragment, doing
 * nothing when linkUrl is null.
 */
package cn.telleto.android.digitize.module.home.fragment

import cn.telleto.android.digitize.pojo.TikuzhanRequestBean

/**
 * Named handler for IELTS course link navigation.
 */
class IeltsCourseLinkHandler(
    private val course: TikuzhanRequestBean.IeltsCourse,
    private val fragment: DailyTikuzhanFragment
) : () -> Unit {
    override fun invoke() { course.linkUrl?.let { fragment.openLink(it) } }
}
