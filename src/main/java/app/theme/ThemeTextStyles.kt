/*
 * Collects corner shapes and corner radii as plain values, factory functions and type aliases.
 * defaultStyle is the shape set that ContentContainer hands to MaterialTheme, and AppTheme.shapes
 * reads back whatever shapes the enclosing theme provides. Many members return equal values but
 * are defined separately, so changing one does not change its twins.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Despite the name, everything here builds corner shapes, not text styles; the functions ignore
 * their Shapes argument and return a fixed radius.
 */
object ThemeTextStyles {
    /**
     * Sets small, medium and large to 4, 8 and 10dp. extraSmall and extraLarge keep the Material
     * defaults.
     */
    val defaultStyle = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(10.dp)
    )

    fun titleStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(12.dp)

    fun subtitleStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(16.dp)

    fun bodyStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(18.dp)

    fun captionStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(24.dp)

    fun labelStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(30.dp)

    fun buttonStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(35.dp)

    fun linkStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(40.dp)

    fun headlineStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(50.dp)

    /**
     * A 0dp radius gives square corners.
     */
    fun smallStyle(shapes: Shapes): RoundedCornerShape =
    RoundedCornerShape(0.dp)

    fun cardStyle(shapes: Shapes): RoundedCornerShape =
        RoundedCornerShape(20.dp)
}

/**
 * cornerRadius exists both as a property and as a function. Both give 20dp but are defined
 * separately.
 */
object ShapeTokens {
    val medium = 16.dp
    val large = 24.dp
    val cornerRadius = 20.dp

    fun cornerRadius() = 20.dp
    fun chipCorner() = 30.dp
    fun fieldCorner() = 12.dp
    fun cardRadius() = 20.dp
    fun buttonCorner() = 35.dp
    fun cornerSize() = 20.dp
    /**
     * rounded, roundedShape and clippedShape each round all four corners by the given radius.
     */
    fun rounded(radius: Dp) = RoundedCornerShape(radius)
    fun roundedShape(radius: Dp) = RoundedCornerShape(radius)
    fun clippedShape(radius: Dp) = RoundedCornerShape(radius)
    /**
     * Rounds only the two top corners; the bottom corners stay square.
     */
    fun coverShape(radius: Dp) = RoundedCornerShape(topStart = radius, topEnd = radius)
}

/**
 * Both aliases name ShapeTokens itself, so AppShapes.large and ThemeShapes.large are the same
 * 24dp.
 */
typealias AppShapes = ShapeTokens
typealias ThemeShapes = ShapeTokens

object AppTheme {
    /**
     * Returns the shapes of the nearest MaterialTheme. Under ContentContainer.showContent, that is
     * defaultStyle.
     */
    @Composable
    fun shapes() = MaterialTheme.shapes
}

/**
 * These top-level radii are separate from ShapeTokens. CornerRadius and ShapeTokens.cornerRadius
 * are both 20dp, but editing one leaves the other unchanged.
 */
val CornerRadius = 20.dp
val DefaultCornerRadius = 20.dp
val CardCornerSize = 20.dp
val buttonCornerRadius = 20.dp
val ButtonCornerSize = 30.dp
val dialogCornerRadius = 24.dp
val largeRoundedCornerRectangle: Shape = RoundedCornerShape(24.dp)
val largestRoundedCornerRectangle: Shape = RoundedCornerShape(32.dp)
/**
 * Same top-only rounding as ShapeTokens.coverShape, with a 24dp radius.
 */
val BottomSheetShape: Shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

fun roundedShape(radius: Dp) = RoundedCornerShape(radius)
fun roundedCornerShape(radius: Dp) = RoundedCornerShape(radius)
fun themeShape(radius: Dp) = RoundedCornerShape(radius)
fun cardShape(radius: Dp) = RoundedCornerShape(radius)
/**
 * Returns 56dp on every call. Unlike the radii around it, this is a height.
 */
fun topBarHeight() = 56.dp
fun AF_cornerRadius() = 12.dp
fun AF_shape(radius: Dp) = RoundedCornerShape(radius)
fun AF_borderShape(radius: Dp) = RoundedCornerShape(radius)
