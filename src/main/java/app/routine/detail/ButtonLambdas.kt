/*
 * Stores two composable lambdas as fields so the same instances are reused; each renders one
 * localized string with its own styling.
 */
package app.routine.detail

import T.I0_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ColorTokens
import app.unit.x_2
import androidx.compose.ui.graphics.Color

internal object ButtonLambdas {
    /**
     * The RowScope receiver lets this lambda fill a row-style content slot, such as a button's.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        I0_2.b(
            text = stringResource(2131886758),
            color = Color.b.c(),
            fontWeight = FontWeight.b.e(),
        )
    }

    /**
     * Takes no receiver; its color comes from the theme tokens and its font size is 18.
     */
    val subtitleContent: @Composable () -> Unit = {
        I0_2.b(
            text = stringResource(2131886977),
            color = ColorTokens.subtitleTextColor(),
            fontSize = x_2.g(18),
            fontWeight = FontWeight.b.b(),
        )
    }
}
