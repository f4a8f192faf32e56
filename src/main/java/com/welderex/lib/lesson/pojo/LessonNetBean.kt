package com.welderex.lib.lesson.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/** The back-end's answer for one course: its outline and the md5 that names this version of it. */
class LessonNetBean : AppBaseRequestBean() {
    var md5: String? = null
    var courseinfo: LessonChapterInfo? = null
}
