package cn.telleto.android.digitize.pojo

/**
 * One character of a dictation word with its pinyin, the stroke SVG found for it and whether none
 * was found (such characters are shown greyed).
 */
class ChinesePinyinEntity(var wordKey: String?, var wordPinyin: String?) {
    var svgFileString: String? = null
    var isNoSvgFlag: Boolean = false
}
