package cn.telleto.android.digitize.pojo

/** One word's familiarity level (1 new … 4 mastered) as sent to the back-end. */
class FamiliarInfo {
    var uwid: String? = null
    var level: Int = 0
}
