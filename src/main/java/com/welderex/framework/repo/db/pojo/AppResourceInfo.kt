package com.welderex.framework.repo.db.pojo

/**
 * One value of the app's resource store (table_app_resource_info): its group (domain), key, the
 * md5 of the value when the server gave one, and the value's bytes.
 */
class AppResourceInfo(
    var group: String,
    var key: String,
    var valueMd5: String?,
    var value: ByteArray?
)
