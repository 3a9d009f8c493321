package app.ui.components

import app.ui.layout.ButtonScope
import androidx.compose.runtime.Composable

/**
 * Holds shared slot lambdas so each call site reuses one instance instead of building a new one.
 */
object TopBarContent {
    val bendTopBarContent: @Composable ButtonScope.() -> Unit = { BendTopBarLambda.draw(this) }
    val backButtonContent: @Composable () -> Unit = { BackButtonLambda.draw() }
}
