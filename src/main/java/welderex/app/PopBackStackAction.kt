/*
 * Wraps a navigation controller as a no-argument function that pops its back stack.
 */
package welderex.app

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
