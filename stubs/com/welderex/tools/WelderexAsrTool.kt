// Stands in for the maker's speech-recognition engine (com.welderex.tools, a cloud ASR SDK), which no
// registry serves: there is no engine, so initialising it reports that speech recognition is unavailable.
package com.welderex.tools

import com.welderex.log.api.WelderexLogApi

object WelderexAsrTool {
    /** Nothing to start: logs that the ASR engine is not available. Returns false. */
    fun initAsrEngine(atype: String, version: String, deviceId: String, ts: String): Boolean {
        WelderexLogApi.wLog("initAsrEngine() atype=$atype version=$version: speech recognition is not available")
        return false
    }
}
