/*
 * Lays out the inside of a routine card in a ConstraintLayout: a background image, a circular
 * cover image, the title, the upper-cased duration, and optionally lock and heart icons. Each
 * child is placed by a constraint class from this package, which takes the references of the
 * children it anchors to. The title follows the cover image, and both icons hang off the duration
 * text.
 */
package app.exercise.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import app.player.ui.TitleText
import app.routine4.Routine
import app.theme.SubtitleColor
import app.theme.TitleColor
import app.util.DurationFormatter

class CardContentLambda(private val baseRoutine: Routine, private val imageModifier: Modifier,
                        private val isSelected: Boolean, private val isDisabled: Boolean) {

    @Composable
    fun CreateCardContent() {
        ConstraintLayout(modifier = Modifier.padding(bottom = 3.dp).fillMaxWidth()) {
            // All six references are created on every composition, even when an icon is not
            // composed and its reference is left unused.
            val (background, image, title, time, lockIcon, heartIcon) = createRefs()

            // Composed first, so it is drawn beneath the other children; pinned to the top-start
            // corner and stretched to full width.
            AsyncImage(
                model = 2131231248,
                contentDescription = "background",
                modifier = Modifier.fillMaxWidth().constrainAs(background, ParentEdgesConstraint())
            )

            // The card's own modifier is reused as the base of the routine image
            AsyncImage(
                model = baseRoutine.firstCoverImage,
                contentDescription = "",
                modifier = imageModifier.size(72.dp).clip(CircleShape)
                    .constrainAs(image, IndentedEdgesConstraint())
            )

            // Sits right of the cover image, vertically centered between 22dp margins, on one line
            // at most.
            Text(
                text = baseRoutine.title,
                modifier = Modifier.constrainAs(title, TitleConstraint(image)),
                color = TitleColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            // The upper-casing makes the label appear in capitals whatever case DurationFormatter
            // returns.
            val timeText = DurationFormatter.format(baseRoutine.duration).uppercase()
            TitleText(
                text = timeText,
                modifier = Modifier.constrainAs(time, ImageBelowTitleConstraint(title)),
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                color = SubtitleColor,
                letterSpacing = 0.5.sp
            )

            // The lock and heart icons use the same placement, centered under the time text and
            // 4dp below it.
            if(isDisabled) {
                AsyncImage(
                    model = 2131231128,
                    contentDescription = "lockImage",
                    modifier = Modifier.constrainAs(lockIcon, LockIconConstraint(time)).size(15.dp)
                )
            }

            if (isSelected) {
                AsyncImage(
                    model = 2131231043,
                    contentDescription = "heart icon",
                    modifier = Modifier.constrainAs(heartIcon, HeartIconConstraint(time)).size(15.dp)
                )
            }
        }
    }
}
