package cn.telleto.android.digitize.pojo

/**
 * One scene picture of the built-in list (assets json/scenejson.json): its picture file names
 * (full, thumbnail, home-page) and its English and Chinese titles.
 */
class SceneImageInfo {
    var compPic: String? = null
    var thumbNail: String? = null
    var shouyePic: String? = null
    var title: String? = null
    var title_cn: String? = null
}
