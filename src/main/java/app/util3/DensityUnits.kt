/*
 * Density extensions that convert Dp and Sp values to pixels and return zero for unspecified
 * inputs.
 */
package app.util3

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

fun Density.dpSizeRoundToIntSize(size: DpSize): IntSize {
    return if (size.isSpecified) {
        IntSize(size.width.roundToPx(), size.height.roundToPx())
    } else {
        IntSize.Zero
    }
}

fun Density.intToSp(value: Int): TextUnit {
    return value.toSp()
}

fun Density.spRoundToPx(sp: TextUnit): Int {
    // Rounds to the nearest pixel, whereas spToIntPx truncates: 10.6px gives 11 here but 10 there.
    return if (sp.isSpecified) sp.roundToPx() else 0
}

fun Density.spToIntPx(sp: TextUnit): Int {
    return if (sp.isSpecified) sp.toPx().toInt() else 0
}
