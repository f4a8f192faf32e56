package cn.telleto.android.digitize.pojo

/**
 * What the home memorize card shows: the units of the user's review plans, today's review word
 * count, the plans (count and size) and how many of the plan's words are mastered, being learned,
 * not learned yet or still to do today.
 */
class HomeModuleMemorizeBean {
    var unitInfos: MutableList<MemorizeUnitInfo>? = null
    var wordCount: Int = 0
    var planCount: Int = 0
    var planSize: Int = 0
    var masterCount: Int = 0
    var learningCount: Int = 0
    var notLearnCount: Int = 0
    var remainCount: Int = 0
}
