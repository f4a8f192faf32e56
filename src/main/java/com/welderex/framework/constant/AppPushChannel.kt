package com.welderex.framework.constant

/**
 * The push services a device token can come from; pipe is how the server names each.
 */
enum class AppPushChannel(val pipe: String) {
    HUAWEI("huawei"),
    HONOR("honor"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo")
}
