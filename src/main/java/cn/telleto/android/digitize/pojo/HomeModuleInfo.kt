package cn.telleto.android.digitize.pojo

import welderex.app.ModuleInfoStore

/**
 * A home module (course, column, product) as the server describes it: the JSON of its intro and
 * of its prices, and those parsed.
 */
class HomeModuleInfo {
    var dtype: String? = null
    var intro_data: String? = null
    var price_data: String? = null
    var introInfo: HomeModuleIntroInfo? = null
    var priceInfo: HomeModulePriceInfo? = null

    companion object {
        /**
         * The stored intro (a [HomeModuleIntroInfo]) of each of [dtypes], those without one left
         * out, in that order; as a list of any, the form the course list's adapter takes.
         */
        fun loadIntroInfoList(dtypes: List<String>?): ArrayList<Any?> =
            ArrayList(dtypes.orEmpty().mapNotNull { ModuleInfoStore.ModuleInfoQuery.getIntroInfo(it, null) })
    }

    /**
     * What the home page shows of a module and where its pages are.
     */
    class HomeModuleIntroInfo {
        var id: String? = null
        var dtype: String? = null
        /** The dtype of the series this course belongs to, if any. */
        var parent: String? = null
        /** "1" course, "4" product, "7" hidden; other values are opened as a product. */
        var category: String? = null
        var key: String? = null
        var title: String? = null
        var titleEn: String? = null
        var subtitle: String? = null
        var introduction: String? = null
        var cover: String? = null
        var banner: String? = null
        var author: List<String>? = null
        var authorName: String? = null
        var proxyName: String? = null
        var publish: String? = null
        var customer: String? = null
        var resource: String? = null
        var recommend_path: String? = null
        var list_path: String? = null
        /** Number of items in the module. */
        var total: Int? = null
        /** Positions of the items that are free to use. */
        var free: List<String>? = null
        var buyConfirmText: String? = null
        /** Ticked in an edit list. */
        var checked: Boolean = false
    }

    /**
     * The prices of a module: one entry per way to buy it.
     */
    class HomeModulePriceInfo {
        var title: String? = null
        var subtitle: String? = null
        /** Grants that come with this one. */
        var dependence: List<String>? = null
        var quantity_subs: List<HomeModulePriceSubInfo>? = null

        class HomeModulePriceSubInfo {
            /** "onetime", "upgrade", ... */
            var payType: String? = null
            var grant: String? = null
            var title: String? = null
            var subtitle: String? = null
            var quantity: String? = null
            var unlimited: Boolean? = null
            var priceText: String? = null
            var priceOriginalText: String? = null
            var priceInfo: String? = null
            var priceInfoColor: String? = null
            var limitTimePurchaseCouponPrice: Int = 0
            var limitTimePurchaseInfo: String? = null
            /** Whether buying this needs a signed-in account. */
            var needLogin: Boolean = false
        }
    }

    /**
     * The file list of a lesson package: names under host, and where each was found locally.
     */
    class HomeModuleLessonIndexInfo {
        val file_list: List<String>? = null
        val host: String? = null
        var pathMap: HashMap<String, String>? = null
    }
}
