/*
 * Suspending wrapper that returns AccountHub.requestUserInfo() unchanged.
 */
package welderex.app

import com.welderex.framework.repo.network.pojo.AppBaseRequestBean

suspend fun loadUserInfoCoroutine(): AppBaseRequestBean {
    return AccountHub.requestUserInfo()
}
