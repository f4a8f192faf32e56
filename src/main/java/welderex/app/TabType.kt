package welderex.app

/**
 * The tabs of a study book's word list, in tab order: all words, words not mastered yet, words
 * being learned, mastered words. The ordinal is the tab's position and the list's filter mode.
 */
enum class TabType {
    TAB_ALL,
    TAB_UNMASTERD,
    TAB_LEARNING,
    TAB_MASTERD,
}
