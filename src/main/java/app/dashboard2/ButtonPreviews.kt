/*
 * Holds a reusable button-content lambda that shows the localized continue label in the theme's
 * onBackground color, 16sp and medium weight, so it can be passed to any button's RowScope content
 * slot.
 */
package app.dashboard2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.onBackground
import com.bravario.bend.R

object ButtonPreviews {

    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.labels_continue),
            color = onBackground(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
