package welderex.app

import cn.telleto.android.digitize.module.home.column.StudyColumnFragment
import com.welderex.log.api.WelderexLogApi

/**
 * Makes sure the home module data the column editor and the home page read (structure, intros,
 * prices) is in place, taking the bundled data when none is stored yet. Reads files, so it runs
 * off the main thread.
 */
fun preloadHomeResources(fragment: StudyColumnFragment) {
    WelderexLogApi.info(fragment.TAG, "preloadHomeResources() page=${fragment.pageType}")
    HomeModuleViewModel.initHomeModuleData2()
}
