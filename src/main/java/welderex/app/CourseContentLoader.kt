/*
 * Loads course content on the IO dispatcher through CourseLexiconTask. It then creates or
 * refreshes the knowledge point and keyword fragments, and builds the tab pager only on the first
 * load. Fragments are kept on the activity, so later loads refresh them in place instead of adding
 * duplicates to fragmentList. Both fragments must be in fragmentList before the adapter is built
 * from that list.
 */
package welderex.app

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.module.home.ui.CourseKeywordLearningFragment
import cn.telleto.android.digitize.module.home.ui.CourseKnowledgePointFragment
import cn.telleto.android.digitize.module.home.ui.VideoPlayerActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CourseContentLoader(private val activity: VideoPlayerActivity) {
    suspend fun load(scope: CoroutineScope) {
        // File reads and JSON parsing run on Dispatchers.IO. Await resumes in the caller's
        // coroutine context, where the fragments are updated.
        val deferred = scope.async(Dispatchers.IO) {
            CourseLexiconTask(activity)()
        }

        val info = deferred.await()

        // Info is null when the lesson content was empty, so null data reaches both fragments.
        val points = info?.point

        if (activity.knowledgePointFragment == null) {
            val fragment = CourseKnowledgePointFragment()
            val args = Bundle()
            args.putParcelableArrayList("extra_data", points)
            fragment.setArguments(args)
            activity.knowledgePointFragment = fragment
            activity.fragmentList.add(fragment)
        } else {
            activity.knowledgePointFragment!!.refreshData(points)
        }
        // The seek callback is set again on every load, whether the fragment is new or reused.
        activity.knowledgePointFragment?.seekCallback = PointSeekCallback(activity)

        val difficulty = info?.difficult

        if (activity.keywordFragment == null) {
            val keywordFragment = CourseKeywordLearningFragment()
            val bundle = Bundle()
            bundle.putParcelable("extra_data", difficulty)
            keywordFragment.setArguments(bundle)
            activity.keywordFragment = keywordFragment
            activity.fragmentList.add(keywordFragment)
        } else {
            activity.keywordFragment!!.refreshData(difficulty)
        }
        activity.keywordFragment?.seekCallback = VideoSeekCallback(activity)

        // The adapter is created once and keeps the same fragmentList, so later loads only refresh
        // the existing fragments.
        if (activity.pagerAdapter == null) {
            // Tab titles come from this string array, matched by position to the fragments in
            // fragmentList.
            val titles = activity.getResources().getStringArray(R.array.course_content_show)
            val adapter = FragmentTabAdapter(
                activity.getSupportFragmentManager(),
                activity.fragmentList,
                titles
            )
            activity.pagerAdapter = adapter
            (activity.findCachedViewById(R.id.view_pager) as ViewPager).setAdapter(adapter)
            (activity.findCachedViewById(R.id.tab_layout) as TabLayout)
                .setupWithViewPager(activity.findCachedViewById(R.id.view_pager) as ViewPager)
        }
    }
}
