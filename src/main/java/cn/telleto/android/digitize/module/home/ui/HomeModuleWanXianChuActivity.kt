package cn.telleto.android.digitize.module.home.ui

import com.google.gson.Gson
import welderex.app.ModuleInfoStore.ModuleInfoQuery

/**
 * The page of a course under the 5017/5018 modules ("extra_dtype", "extra_id"): the course's
 * list page from its module info, shown as a lecture series page is.
 */
class HomeModuleWanXianChuActivity : HomeModuleIdiomStoryWebActivity() {

    override fun loadPagePath(): String? {
        val dtype = intent.getStringExtra("extra_dtype")
        val info = ModuleInfoQuery.getIntroInfo(dtype, Gson())
        viewModel.initLessonData(dtype, intent.getStringExtra("extra_id"))
        runOnUiThread { title = info?.title }
        return info?.list_path
    }
}
