/*
 * Holds two fixed RowScope composable lambdas to use as button contents. Each draws a bold 18sp
 * Text from a string resource. Because they are properties of an object, every use receives the
 * same lambda instance.
 */
package app.main2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.bravario.bend.R

object MainScreenSingletons {
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_screen_first_button_description),
            color = ColorTokens.onPrimary(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * This button reuses the top bar's title string. It takes the onSecondary colour, where the
     * first button uses onPrimary.
     */
    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.main_screen_top_bar_title),
            color = ColorTokens.onSecondary(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
