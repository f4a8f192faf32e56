package com.welderex.shop.pojo

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

/** The mall server's answer to an address request: the user's delivery addresses after it. */
class AddressListRspInfo : AppBaseRequestBean() {
    var list: List<AddressInfo>? = null

    class AddressInfo {
        var address_id: String? = null
    }
}
