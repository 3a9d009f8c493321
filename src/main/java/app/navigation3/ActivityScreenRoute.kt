/*
 * Renders MainContent with the stored activity and controller. Invoke uses none of its four
 * parameters, so the scope, entry, composer and changed flags never reach the screen.
 */
package app.navigation3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity

class ActivityScreenRoute(
    private val activity: MainActivity,
    private val navController: NavController
):
        Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        MainContent(activity = activity, navController = navController)
    }
}
