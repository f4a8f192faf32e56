package cn.telleto.android.digitize.pojo

/**
 * One video of a micro-lesson series: its id and video id, cover image, the word it teaches
 * (def, and parentUwid for its entry), publish date, display time (seconds; not shown before it)
 * and whether it is free to watch.
 */
class VideoMicrolessonContentInfo {
    var id: String = ""
    var videoid: String? = null
    var img: String? = null
    var def: String? = null
    var parentUwid: String? = null
    var publish_date: String? = null
    var display_time: Long? = null
    var isFree: Boolean = false
}
