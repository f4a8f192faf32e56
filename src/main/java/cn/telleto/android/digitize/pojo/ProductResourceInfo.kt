package cn.telleto.android.digitize.pojo

/** One row of table_product_list_info: a product type's resource data and its md5. */
class ProductResourceInfo {
    var md5: String? = null
    var dtypeId: String? = null
    var data: String? = null
}
