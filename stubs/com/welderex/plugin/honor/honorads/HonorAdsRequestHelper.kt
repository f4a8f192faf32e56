// Stands in for the maker's Honor ads plugin (com.welderex.plugin.honor.honorads), which can't be
// had: there is no advertising identifier without Honor's services.
package com.welderex.plugin.honor.honorads

/** Honor's advertising identifier: none here. */
object HonorAdsRequestHelper {
    fun getIdentifier(): String? = null
}
