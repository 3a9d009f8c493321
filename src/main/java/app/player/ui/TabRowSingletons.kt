/*
 * Keeps two composable text lambdas in an object, so each is created once and the same instance is
 * passed around. Both show bold string resources: lambda_1 is white text for a RowScope slot, and
 * lambda_2 is 18 sp text in the theme title color.
 */
package app.player.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R
import app.theme.ColorTokens

object TabRowSingletons {
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.test),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }

    val lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.test_content_application_content_desc),
            color = ColorTokens.TitleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
