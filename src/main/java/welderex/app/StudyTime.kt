package welderex.app

/**
 * Daily amount presets of a review plan: label shown on the card and words per day. Custom's count
 * is set from the plan's own limit.
 */
enum class StudyTime(val label: String, var count: Int) {
    Leisure("5分钟/天", 10),
    Standard("8分钟/天", 15),
    GoodLearner("10分钟/天", 20),
    StudyMaster("15分钟/天", 30),
    Custom("自定义", 0),
}
