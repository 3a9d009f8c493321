/*
 * Provides Compose content lambdas for onboarding text: a full-width body paragraph and a small
 * personalize label that takes a RowScope receiver, so it fits a row slot. Both render through
 * PermissionDialogs.UppercaseText with string resources.
 */
package app.onboarding

import com.bravario.bend.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.player.ui.PermissionDialogs
import app.theme.ColorTokens

object OnboardingTextComposables {
    val bodyContent: (@Composable () -> Unit) =
        {
            OnboardingBodyContent.render()
        }

    val smallLabelContent: (@Composable RowScope.() -> Unit) =
        {
            OnboardingSmallLabel.render(this)
        }

    private object OnboardingBodyContent {
        @Composable
        fun render() {
            // Takes the full available width and uses a 14sp size with a themed body color and
            // weight.
            PermissionDialogs.UppercaseText(
                text = stringResource(R.string.onboarding_body),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                fontWeight = FontWeight.b(),
                color = ColorTokens.bodyTextColor(),
            )
        }
    }

    private object OnboardingSmallLabel {
        @Composable
        fun render(buttonScope: RowScope) {
            // Passes only the text and a 13sp size, with no modifier, color or weight, unlike the
            // themed 14sp styling of the body text.
            PermissionDialogs.UppercaseText(
                text = stringResource(R.string.onboarding_personalize),
                fontSize = 13.sp,
            )
        }
    }
}
