package com.welderex.lib.lesson.repo.media

import com.welderex.lib.lesson.pojo.LessonChapterInfo
import welderex.app.ServerConfig

/**
 * A PDF lesson (type 5 of the outline): its title, and its page (a file on the image server, or a
 * full address) shown in the page view. Extra: key_lesson_info.
 */
class LessonPdfShowActivity : LessonImageTextActivity() {

    override fun initData2() {
        super.initData2()
        val info = intent.getSerializableExtra("key_lesson_info") as? LessonChapterInfo.BaseInfo ?: return
        val page = info.page ?: return
        binding.webView.loadUrl(if (page.startsWith("http")) page else ServerConfig.getHost("img.") + page)
    }
}
