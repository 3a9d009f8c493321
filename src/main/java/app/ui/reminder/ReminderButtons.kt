/*
 * Supplies two composable label lambdas for buttons, each drawing a single 16sp Text with a theme
 * color and the weight from FontWeight.e(); they differ only in string resource and color.
 */
package app.ui.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.PrimaryButtonColor
import app.theme.SecondaryButtonColor

// Label content for the two text buttons of the reminder dialog.
internal object ReminderButtons {

    /**
     * Typed as a RowScope extension so it can be passed directly as the content slot of any
     * composable that takes RowScope content.
     */
    val primaryButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886184),
            color = PrimaryButtonColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.e()
        )
    }
    val secondaryButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886758),
            color = SecondaryButtonColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.e()
        )
    }
}
