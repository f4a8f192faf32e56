package com.welderex.framework.repo.network.pojo

import org.json.JSONObject

/**
 * A user's data in a promotion (client_data of the answer).
 */
class AppPersonalDataInfo : AppBaseRequestBean() {
    var clientData: JSONObject? = null
}
