/*
 * Wraps content in a Material 3 theme built from fixed light colors, the shape set from
 * ThemeTextStyles and default typography. It also offers a helper that picks a text size from the
 * screen width.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.TextUnit

object ContentContainer {
    /**
     * Built once, when the object is first used. onPrimary and surface both take Background, and
     * color slots not named here keep the lightColorScheme defaults.
     */
    private val colorScheme = lightColorScheme(
        primary = ColorTokens.Primary,
        onPrimary = ColorTokens.Background,
        primaryContainer = ColorTokens.PrimaryContainer,
        onPrimaryContainer = ColorTokens.OnPrimaryContainer,
        secondary = ColorTokens.Secondary,
        background = ColorTokens.Background,
        surface = ColorTokens.Background
    )

    // isDarkMode is accepted, but the same color scheme is always applied
    @Composable
    fun showContent(
        isDarkMode: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
    ) {
        // Every call to showContent supplies this same theme, and content reads it through
        // MaterialTheme.
        MaterialTheme(
            colorScheme = colorScheme,
            shapes = ThemeTextStyles.defaultStyle,
            typography = AppTypography.typography,
            content = content
        )
    }
}

object AppTypography {
    /**
     * Typography() with no arguments gives the Material 3 default type scale.
     */
    val typography = Typography()
}

// Wide screens (600dp and more) take the larger size.
@Composable
fun responsiveSp(compact: TextUnit, wide: TextUnit): TextUnit =
    if (LocalConfiguration.current.screenWidthDp >= 600) wide else compact
