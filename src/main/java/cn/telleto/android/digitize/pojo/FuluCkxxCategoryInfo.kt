package cn.telleto.android.digitize.pojo

/** A category of the reference information (assets json/fulu_ckxx.json): its name and entries. */
class FuluCkxxCategoryInfo {
    var key: String = ""
    var list: MutableList<FuluCkxxInfo> = ArrayList()
}
