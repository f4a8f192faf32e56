package welderex.app

import java.util.LinkedHashSet

/**
 * remove locks on this instance; routes keep insertion order.
 */
class FailedRouteSet {

    @JvmField
    val failedRoutes = LinkedHashSet<Route>()

    @Synchronized
    fun remove(route: Route) {
        failedRoutes.remove(route)
    }
}
