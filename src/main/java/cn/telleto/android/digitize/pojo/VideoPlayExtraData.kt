package cn.telleto.android.digitize.pojo

import java.io.Serializable

/**
 * What a video lesson's player is opened with (intent extra "extra_data"): the lesson's video id
 * (of the video-on-demand service), the dtype and grant of its series and the lesson's id.
 */
class VideoPlayExtraData(var videoid: String?) : Serializable {
    var dtype: String? = null
    var grant: String? = null
    var lessonId: String? = null
}
