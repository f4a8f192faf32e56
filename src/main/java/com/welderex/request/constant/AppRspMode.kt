package com.welderex.request.constant

/**
 * How an AI endpoint answers: all at once, or as a stream of server-sent events.
 */
enum class AppRspMode(val value: String) {
    RESPONSE_MODE_BLOCKING("blocking"),
    RESPONSE_MODE_STREAMING("streaming")
}
