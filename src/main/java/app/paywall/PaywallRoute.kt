/*
 * Names the paywall route and shows the paywall there, wiring its buy, restore and close buttons
 * to the view model and to the back stack.
 */
package app.paywall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.NewScreen
import com.revenuecat.purchases.Package
import kotlinx.coroutines.launch
import t7.LaunchViewModel

/** The paywall's destination: the one route, NewScreen.Paywall, under the name the custom routines call. */
typealias PaywallRoute = NewScreen.Paywall

/**
 * The paywall at its destination: the plans its view model picks, bought or restored through it.
 * Closing, a purchase, or a restore that finds a subscription goes back; a failed purchase leaves
 * the plans shown.
 */
@Composable
fun PaywallScreen(
    activity: MainActivity,
    launchViewModel: LaunchViewModel,
    navController: NavHostController,
    viewModel: PaywallViewModel = hiltViewModel()
) {
    // Three flows are read: the state with texts and variant, and two packages; the yearly button
    // buys what loadingState holds, and the monthly button buys what paywallState holds.
    val uiState by viewModel.paywallStateFlow.collectAsState()
    val yearlyPackage by viewModel.loadingState.collectAsState()
    val monthlyPackage by viewModel.paywallState.collectAsState()
    val scope = rememberCoroutineScope()
    // Every way out of the paywall pops one entry off the back stack.
    val close: () -> Unit = { navController.popBackStack() }
    // Each purchase runs in the composition's scope under the source name paywall; an error does
    // nothing, so the plans stay up, and success closes.
    val buy: (Package?) -> Unit = { pkg ->
        scope.launch { viewModel.purchasePackage(activity, pkg, "paywall", onError = {}, onSuccess = close) }
    }
    // The scaffold's inner padding goes to the content overload so the content is laid out inside
    // it; a restore closes only when its callback reports true.
    Scaffold { innerPadding ->
        PaywallScreen(
            modifier = Modifier.fillMaxSize(),
            innerPadding = innerPadding,
            reviews = viewModel.plans,
            packageA = yearlyPackage,
            packageB = monthlyPackage,
            onYearlyBuy = { buy(yearlyPackage) },
            onMonthlyBuy = { buy(monthlyPackage) },
            onRestorePurchase = {
                scope.launch { viewModel.restorePurchases("paywall", onSuccess = { found -> if (found) close() }, onError = {}) }
            },
            onClose = close,
            abTestingVariant = uiState.abTestingVariant,
            uiState = uiState
        )
    }
}
