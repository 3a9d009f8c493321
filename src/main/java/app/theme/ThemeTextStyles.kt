package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * Despite the name, everything here builds corner shapes, not text styles; the extension functions
 * ignore their Shapes receiver and return a fixed radius.
 */
object ThemeTextStyles {
    /**
     * Installed as the theme's shapes, so Material components pick small, medium or large corners
     * from these values.
     */
    val defaultStyle = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(10.dp)
    )

    fun Shapes.titleStyle(): RoundedCornerShape =
        RoundedCornerShape(12.dp)

    fun Shapes.subtitleStyle(): RoundedCornerShape =
        RoundedCornerShape(16.dp)

    fun Shapes.bodyStyle(): RoundedCornerShape =
        RoundedCornerShape(18.dp)

    fun Shapes.captionStyle(): RoundedCornerShape =
        RoundedCornerShape(24.dp)

    fun Shapes.labelStyle(): RoundedCornerShape =
        RoundedCornerShape(30.dp)

    fun Shapes.buttonStyle(): RoundedCornerShape =
        RoundedCornerShape(35.dp)

    fun Shapes.linkStyle(): RoundedCornerShape =
        RoundedCornerShape(40.dp)

    fun Shapes.headlineStyle(): RoundedCornerShape =
        RoundedCornerShape(50.dp)

    /**
     * Zero radius gives square corners, smaller than the theme's small shape of 4.dp.
     */
    fun Shapes.smallStyle(): RoundedCornerShape =
    RoundedCornerShape(0.dp)
}
