package com.welderex.framework.repo.network.pojo

/**
 * Answer to an image or audio upload: where the file now is.
 */
class UploadRequestBean : AppBaseRequestBean() {
    var url: String? = null
    var md5: String? = null
    var size: Long = 0L
}
