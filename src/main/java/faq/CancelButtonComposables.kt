/*
 * Holds the label of a cancel-membership button as a RowScope lambda, so a button's content slot
 * can take it directly.
 */
package faq

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

object CancelButtonComposables {

    /**
     * Declared as a value rather than a function, so the same lambda is passed wherever it is
     * used.
     */
    val CancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            "Cancel Membership",
            color = ColorTokens.backgroundColor(),
            fontSize = 15.sp,
            fontWeight = FontWeight.e()
        )
    }
}
