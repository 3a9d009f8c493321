/*
 * Holds the title bar's slot lambdas once, so callers share one instance each. Each lambda only
 * delegates to its draw object.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TitleBarLambdas {
    /**
     * This lambda's body draws nothing.
     */
    val bendTopBarContent: @Composable RowScope.() -> Unit = { TitleBarBendLambda.draw(this) }
    val backIconContent: @Composable () -> Unit = { BackIconLambda.draw() }
    val fallbackBackIconContent: @Composable () -> Unit = { BackIconFallbackLambda.draw() }
}
