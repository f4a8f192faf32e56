package com.welderex.lib.lesson.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A course's chapter outline as the course file gives it (parsed by Moshi or Gson): its id,
 * cover, banner, background and foreground pictures, the two title lines, and its sequences of
 * lessons.
 */
class LessonChapterInfo : Serializable {
    var id: String? = null
    var title: String? = null
    var cover: String? = null
    var introduce_banner: String? = null
    var background: String? = null
    var foreground: String? = null
    var title_up: String? = null
    var title_down: String? = null
    var content: List<LessonSequenceInfo>? = null

    /**
     * One lesson: its id, type (0 audio, 1 video, others pages or quizzes), title, page and media
     * data, plus what the download list adds on the device (the titles above it, the cover, its
     * download status and whether it is selected).
     */
    open class BaseInfo : Serializable {
        var id: String? = null
        var type: Int = 0
        var title: String? = null
        var page: String? = null
        var data: LessonData? = null
        var parentTitle: String? = null
        var mainTitle: String? = null
        var cover: String? = null
        @Transient var downloadStatus: Int = 0
        @Transient var isSelected: Boolean = false
    }

    /**
     * A sequence of lessons, which may hold further sequences (children). The download list also
     * uses it for its rows: beanType 100 one lesson (parentLessonBean), 200 a lesson, 300 a group
     * with its children, expanded or not.
     */
    class LessonSequenceInfo : BaseInfo() {
        var children: List<LessonSequenceInfo>? = null
        @Transient var sequenceName: String? = null
        @Transient var sequenceIndex: Int = 0
        @Transient var beanType: Int = 0
        @Transient var parentLessonBean: LessonSequenceInfo? = null
        @Transient var isExpand: Boolean = false
        @Transient var changeTypeTwo2TypeThree: Boolean = false
    }

    /** A lesson's media: its audio or video id, the lines of its text, and its quizzes. */
    class LessonData : Serializable {
        var audioId: String? = null
        var videoId: String? = null
        var text: List<Any>? = null
        var quiz: List<QuizData>? = null
    }

    /** A group of quiz questions under one title. */
    class QuizData : Serializable {
        var title: String? = null
        var datas: List<QuizQuestion>? = null
    }

    /**
     * One quiz question: its id, type (1 single choice, 3 fill in the blank, 4 multiple choice;
     * any other shows as an error row), title, options and answer (an option index, or several in
     * answerList). On the device it also holds its group's title, the user's answer, and the mode
     * (1 answering, 2 showing the result).
     */
    class QuizQuestion : MultiItemEntity, Serializable {
        var id: String? = null
        var type: Int = 0
        var title: String? = null
        var option: List<String>? = null
        var answer: String? = null
        var answerList: List<String>? = null
        @Transient var quizTitle: String? = null
        @Transient var myAnswer: String? = null
        @Transient var mode: Int = 1

        override fun getItemType(): Int = if (type in 1..4) type else -1
    }
}
