package com.welderex.framework.repo.network.pojo

/**
 * First step of a translation or segmentation: the one-time URL holding the result.
 */
class AppTranslationDescInfo : AppBaseRequestBean() {
    var url: String? = null
    var lang: String? = null
}
