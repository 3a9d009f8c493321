/*
 * Draws a full-width, centered, bold hint banner, or nothing at all when the flag is off.
 */
package app.routine

import com.bravario.bend.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.player.ui.BodyText
import app.theme.ColorTokens

object ExerciseLabelContent {
    @Composable
    fun drawContent(showHint: Boolean) {
        // Returning before the Box means a false flag emits no layout, so the banner takes no
        // space instead of drawing an empty surface.
        if (!showHint) return

        // zIndex 4 lifts the banner above lower-z siblings in the same parent, and the surface
        // background hides whatever lies beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorTokens.surface())
                .zIndex(4f),
            contentAlignment = Alignment.Center,
        ) {
            val ctx = LocalContext.current
            BodyText(
                ctx.getString(R.string.exercise_card_hint),
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
