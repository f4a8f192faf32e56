package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One special column / appendix as read from the `.fulu` lexicon data: its id and title, the keys
 * of its sub-pages (list) and its categories, each with its entries (sense).
 */
class FuluContentInfo {
    var id: String? = null
    var title: String? = null
    var list: List<String>? = null
    var categorys: List<FuluCategory>? = null

    /** A category of the column and its entries. */
    class FuluCategory {
        var sense: List<FuluChildItem>? = null
    }

    /** An entry of the column (row type 1): its name, key and count of explanations. */
    class FuluChildItem : MultiItemEntity {
        var name: String? = null
        var key: String? = null
        var num: Int = 0

        /** Set while shown: whether the entry was read already. */
        @Transient
        var hasStudy: Boolean = false

        override fun getItemType(): Int = 1
    }

    /** A menu heading between entries (row type 0). */
    class FuluMenuItem : MultiItemEntity {
        var name: String? = null

        override fun getItemType(): Int = 0
    }
}
