package app.ui.buttons

import T.b
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.bravario.bend.R

/**
 * Holds the content lambdas for the primary and text buttons.
 * These lambdas run in the button's RowScope.
 */
object ButtonComposables {

    /**
     * Public Composable for the primary button content.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit =
        { PrimaryButtonContent.run { render() } }

    /**
     * Public Composable for the text button content.
     */
    val textButtonContent: @Composable RowScope.() -> Unit =
        { TextButtonContent.run { render() } }

    /**
     * Object holding the implementation detail for the primary button content.
     */
    private object PrimaryButtonContent {
        /**
         * Shown on the primary button, so the label uses the onPrimary colour to contrast with the
         * button fill.
         */
        @Composable
        fun RowScope.render() { // Extension function returns Unit
            // Bold 16sp text with 0.3em letter spacing, passed as one TextStyle rather than as
            // separate arguments.
            b(
                text = stringResource(R.string.get_started),
                color = ColorTokens.onPrimary(),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.3.em,
                )
            )
        }
    }

    /**
     * Object holding the implementation detail for the text button content.
     */
    private object TextButtonContent {
        /**
         * Shown on a text button with no fill, so the label uses the primary colour directly.
         */
        @Composable
        fun RowScope.render() { // Extension function returns Unit
            // Limited to one centred line so the label does not wrap inside the row.
            b(
                text = stringResource(R.string.logIn),
                color = ColorTokens.primary(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
