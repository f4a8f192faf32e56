package cn.telleto.android.digitize.pojo

/**
 * The price-detail settings shipped in the assets (json/price_detail.json): the survey page to
 * offer after a purchase.
 */
class HomeModulePriceRequestInfo {
    var purchase_survey_url: String? = null
}
