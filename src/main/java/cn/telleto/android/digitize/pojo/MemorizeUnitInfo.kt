package cn.telleto.android.digitize.pojo

import android.util.SparseArray

/**
 * What the memorize screen shows for one study source: the book, its review plan, the plan's word
 * ids, the ids grouped per study day, the days already learned and the days still scheduled.
 */
class MemorizeUnitInfo(
    val dtypeId: String,
    val book: StudyBookEntity?,
    val reviewPlanCategory: ReviewCategoryChildBean?,
    val wordIds: ArrayList<String>?,
    val unitIds: SparseArray<ArrayList<String>>?,
    val dayCount: Int,
    val surplusCount: Int,
)
