/*
 * Navigation argument configurator that sets the argument being built to NavType.StringType and
 * leaves its other settings at their defaults.
 */
package welderex.app

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import kotlin.jvm.internal.Lambda

object StringArgumentBuilder : Lambda<Unit>(
    arity = 1,
), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(
        p1: NavArgumentBuilder,
    ) {
        p1.type = NavType.StringType
    }

}
