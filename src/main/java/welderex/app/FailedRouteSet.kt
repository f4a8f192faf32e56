/*
 * Keeps failed OkHttp routes in insertion order; removal is synchronized on the set's owner.
 */
package welderex.app

import java.util.LinkedHashSet
import okhttp3.Route

class FailedRouteSet {

    @JvmField
    val failedRoutes = LinkedHashSet<Route>()

    @Synchronized
    fun remove(route: Route) {
        failedRoutes.remove(route)
    }
}
