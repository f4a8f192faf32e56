package com.welderex.framework.api

import com.welderex.log.api.WelderexLogApi

/**
 * The realtime connection to the maker's server. This build has no such server: connecting
 * opens nothing and says so in the log.
 */
class WelderexAppSocketApi {
    companion object {
        private const val TAG = "WelderexAppSocketApi"

        fun startConnecting() {
            WelderexLogApi.info(TAG, "startConnecting(): no realtime server in this build, nothing connected")
        }
    }
}
