package com.welderex.lib.lesson.repo.media

import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.lib.lesson.databinding.ActivityLessonPageBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import welderex.app.setSafeClickListener

/**
 * An image-and-text lesson (types 2, 3 and 6 of the outline): its title and the lines of its text.
 * Extras: extra_id, extra_dtype, key_lesson_info.
 */
class LessonImageTextActivity : AppBaseViewBindingActivity<ActivityLessonPageBinding>() {

    override fun initView() {
        binding.ivActionBack.setSafeClickListener(300L) { finish() }
    }

    override fun initData2() {
        binding.showLesson(intent.getSerializableExtra("key_lesson_info") as? LessonChapterInfo.BaseInfo)
    }
}

/** Shows a lesson's title and the lines of its text, each plain text or an object holding its text. */
fun ActivityLessonPageBinding.showLesson(info: LessonChapterInfo.BaseInfo?) {
    tvTitle.text = info?.title.orEmpty()
    tvContent.text = info?.data?.text.orEmpty().joinToString("\n") {
        (it as? Map<*, *>)?.get("text")?.toString() ?: it.toString()
    }
}
