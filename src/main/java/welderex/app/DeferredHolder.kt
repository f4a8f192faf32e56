/*
 * Wraps a Deferred<gq1> in a volatile, reassignable field, typed as mt0.
 */
package welderex.app

import kotlinx.coroutines.Deferred

internal class DeferredHolder(
    @Volatile var deferred : Deferred<gq1>,
) : mt0
