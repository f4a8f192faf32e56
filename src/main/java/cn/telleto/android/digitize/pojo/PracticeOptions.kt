package cn.telleto.android.digitize.pojo

/**
 * Which question kinds a practice-mode review plan adds to the always-present choice question:
 * meaning, spelling, listening and writing.
 */
data class PracticeOptions(
    val meaning: Boolean,
    val spelling: Boolean,
    val listening: Boolean,
    val writing: Boolean,
)
