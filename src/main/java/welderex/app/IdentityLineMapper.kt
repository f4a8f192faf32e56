/*
 * Single-argument string function that returns its input unchanged.
 */
package welderex.app

import kotlin.jvm.internal.Lambda

object IdentityLineMapper : Lambda<String>(
    arity = 1,
), Function1<String, String> {


    override fun invoke(
        p1: String,
    ): String {
        return p1
    }


}
