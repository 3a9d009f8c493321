/*
 * Navigates to the given Screen's string route. The body itself contains no suspension point.
 */
package app.navigation3

import androidx.navigation.NavHostController
import com.bravario.bend.app.navigator.models.Screen

class ScreenSelectionCoroutine(
    private val navController: NavHostController
) {

    suspend operator fun invoke(screen: Screen) {
        navController.navigate(screen.route)
    }
}
