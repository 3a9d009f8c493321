/*
 * Registers the account destinations, mostly as type-safe routes; only the account settings screen
 * is keyed by a string route. Each destination hands its back-stack entry to a content class built
 * around the shared NavHostController, which draws the screen. Only Signup passes a typeMap, which
 * supplies the NavType for a route argument of a custom type.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation3.HomeRouteContent
import app.navigation3.HomeRouteContent2
import app.navigation3.NavigationRoutesContent
import app.navigation3.PopBackRouteContent
import app.navigation3.ScreenNavActions
import app.navigation3.SettingsScreenRoute
import app.navigation3.SimpleBackContent
import app.navigator.screens.ChangeNameAndEmail
import app.navigator.screens.ChangePassword
import app.navigator.screens.DeleteAccount
import com.bravario.bend.app.navigator.models.NewScreen
import com.bravario.bend.app.navigator.models.Screen

/**
 * The account: sign up, log in, the forgotten password, and the account settings with their
 * screens (name and e-mail, password, delete).
 */
fun NavGraphBuilder.accountDestinations(navController: NavHostController) {
    // Without this typeMap, the route's custom-typed argument could not be written into or read
    // from the route.
    composable<NewScreen.Signup>(typeMap = NewScreen.Signup.typeMap) { entry ->
        with(NavigationRoutesContent(navController)) { content(entry) }
    }
    composable<NewScreen.Login> { entry -> with(ScreenNavActions(navController)) { content(entry) } }
    composable<NewScreen.ForgotPassword> { entry -> with(SimpleBackContent(navController)) { content(entry) } }
    composable(Screen.AccountSettingsScreen.route) { entry -> with(SettingsScreenRoute(navController)) { content(entry) } }
    // ChangeNameAndEmail and ChangePassword call renderContent with the builder scope directly,
    // instead of the with block the other destinations use.
    composable<ChangeNameAndEmail> { entry -> PopBackRouteContent(navController).renderContent(this, entry) }
    composable<ChangePassword> { entry -> HomeRouteContent2(navController).renderContent(this, entry) }
    composable<DeleteAccount> { entry -> with(HomeRouteContent(navController)) { content(entry) } }
}
