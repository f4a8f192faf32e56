package cn.telleto.android.digitize.pojo

/** The order a review plan's words come in: the book's own order, A to Z, Z to A, or shuffled. */
enum class BackMethod {
    Book,
    AtoZ,
    ZtoA,
    Random,
}
