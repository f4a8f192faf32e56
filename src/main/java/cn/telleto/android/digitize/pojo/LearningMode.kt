package cn.telleto.android.digitize.pojo

/** How a review plan presents its words: as classic word cards or as practice questions. */
enum class LearningMode {
    Classic,
    Practice,
}
