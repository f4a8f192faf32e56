package com.welderex.lib.lesson.repo.media

import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.lesson.databinding.ActivityLessonPageBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import welderex.app.ServerConfig
import welderex.app.setSafeClickListener

/**
 * A PDF lesson (type 5 of the outline): its title, and its page (a file on the image server, or a
 * full address) shown in the page view. Extra: key_lesson_info.
 */
class LessonPdfShowActivity : AppBaseViewBindingActivity<ActivityLessonPageBinding>() {

    override fun initView() {
        binding.ivActionBack.setSafeClickListener(300L) { finish() }
    }

    override fun initData2() {
        val info = intent.getSerializableExtra("key_lesson_info") as? LessonChapterInfo.BaseInfo
        binding.showLesson(info)
        val page = info?.page ?: return
        binding.webView.loadUrl(if (page.startsWith("http")) page else ServerConfig.getHost("img.") + page)
    }
}
