/*
 * Holds reusable Compose content lambdas for the onboarding buttons: a primary label showing the
 * continue string and a secondary label showing the back string. Each public lambda is a RowScope
 * extension, so it fits a button's content slot, and passes its receiver on to a private render
 * object.
 */
package app.onboarding

import com.bravario.bend.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens

object OnboardingComposables {
    val primaryButtonContent: (@Composable RowScope.() -> Unit) =
        {
            PrimaryButtonLabel.render(this)
        }

    val secondaryButtonContent: (@Composable RowScope.() -> Unit) =
        {
            SecondaryButtonLabel.render(this)
        }

    private object PrimaryButtonLabel {
        @Composable
        fun render(buttonScope: RowScope) {
            // Uses the same 16sp size and weight as the secondary label, so only the text and the
            // color token differ.
            Text(
                text = stringResource(R.string.onboarding_continue),
                color = ColorTokens.buttonLabelColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.e(),
            )
        }
    }

    private object SecondaryButtonLabel {
        @Composable
        fun render(buttonScope: RowScope) {
            Text(
                text = stringResource(R.string.onboarding_back),
                color = ColorTokens.alternateButtonLabelColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.e(),
            )
        }
    }
}
