/*
 * Holds fixed lookup data for dictionary types (dtype strings), level names and page routes as
 * companion members, so each exists once per process. resolveTypeCode turns a dtype string into a
 * numeric type code, and resolvePagePath turns it into a relative page path. The other members are
 * plain tables read elsewhere.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi

class DictCatalogConfig {

    companion object {

        val legacyDtypes: Array<String> = arrayOf("101", "104")
        /**
         * A contiguous run of codes from 139 through 184, consulted by resolveTypeCode.
         */
        val dtypeCodes: Array<Int> = arrayOf(139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184)

        val dtypeLevels: Map<String, Int> = mapOf(
            "137" to 10,
            "107" to 10,
        )

        val defaultLevel: Int = 10

        val singleDtypes: Array<String> = arrayOf("137")

        val groupedDtypes: ArrayList<String> = arrayListOf("104", "101", "116", "138")

        val grammarDtypes: Array<String> = arrayOf("136")

        private val dtypeCache: HashMap<String, String> = HashMap()

        /**
         * Several keys are aliases for one book: "小学" and "小学生" both give "小学词汇", and "留学" shares
         * GRE's book.
         */
        val levelBookNames: Map<String, String> = mapOf(
            "小学" to "小学词汇",
            "初中" to "初中词汇",
            "高中" to "高中词汇",
            "小学生" to "小学词汇",
            "初中生" to "初中词汇",
            "高中生" to "高中词汇",
            "四级" to "四级词汇",
            "六级" to "六级词汇",
            "考研" to "考研词汇",
            "托福" to "托福词汇",
            "雅思" to "雅思词汇",
            "GRE" to "GRE词汇",
            "专四" to "专四词汇",
            "专八" to "专八词汇",
            "留学" to "GRE词汇",
            "日常英语" to "购物常用词汇",
            "职场英语" to "职场实用词汇",
            "出国旅游" to "旅游核心词汇"
        )

        val levelCodes: Map<String, String> = mapOf(
            "小学" to "primary",
            "小学生" to "primary",
            "初中" to "middle",
            "初中生" to "middle",
            "高中" to "high",
            "高中生" to "high",
            "四级" to "cet4",
            "六级" to "cet6",
            "考研" to "kaoyan",
            "专四" to "tem4",
            "专八" to "tem8"
        )

        val sortComparator: List<String> = emptyList()

        val WORD_PAGE_BOOK_SORT_CHINESE: String by PreferenceDelegate("098_1", "1")

        val emptyDtypes: Array<String> = arrayOf()

        val emptyKeys: Array<String> = arrayOf()

        /**
         * Built once, when the companion is first initialized, from the environment's atypeId.
         */
        val cachePrefix: String = "app_" + WelderexAppEnvApi.atypeId

        fun resolveTypeCode(dtype: String): Int {
            // The explicit dtypes are checked first. Otherwise the string is parsed, a non-number
            // becomes 0, and membership in dtypeCodes decides the result. So "150" gives 123,
            // while "abc" or "200" gives 103.
            return when {
                dtype == "107" -> 114
                dtype == "136" -> 131
                dtype == "137" -> 132
                dtype.toIntOrNull() ?: 0 in DictCatalogConfig.dtypeCodes -> 123
                else -> 103
            }
        }

        fun resolvePagePath(dtype: String): String {
            // Unlisted dtypes, including non-numeric ones, fall through to the bx page.
            return when (dtype) {
                "101", "138" -> "lanmu/xc/word.html"
                "116" -> "lanmu/trans/word.html"
                "136" -> "lanmu/grammar/word.html"
                else -> "lanmu/bx/word.html"
            }
        }
    }
}
