/*
 * Renders one exercise as a clickable card laid out as a horizontally centered column. The column
 * holds a circular image with an optional both-sides badge, a one-line title, a minus button, a
 * category label and a plus button. Each child's place comes from a constraint object in this
 * package that links it to a neighbour. The chain runs from the image, pinned to the parent top,
 * to the plus button, pinned to the parent bottom. Click handlers and constraint objects are
 * wrapped in remember, so they are rebuilt only when their inputs change.
 */
package app.exercise.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.AsyncImage
import format.DisplayFormatter
import app.util2.coloredShadow
import app.routine4.Stretch
import app.theme.ColorTokens
import app.player.ui.BodyText
import app.player.ui.UppercaseText
import java.util.Locale

/**
 * count is not displayed; it is only handed to the minus and plus callbacks and used as a remember
 * key.
 */
@Composable
public fun ExerciseCard(
    modifier: Modifier,
    exercise: Stretch,
    onPlusPressed: (Int) -> Unit,
    onMinusPressed: (Int) -> Unit,
    count: Int,
    onClick: (Stretch) -> Unit = {},
) {
    // clickable comes before padding, so taps on the 16dp and 12dp padding band also trigger
    // onClick.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(exercise) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        val (imageBox, title, minusButton, countText, plusButton) = createRefs()
        Box(
            modifier = Modifier.constrainAs(imageBox, ParentEdgesConstraints),
            contentAlignment = Alignment.TopEnd
        ) {
            // exercise.images must be non-empty, since first() throws when there is no element.
            AsyncImage(
                model = exercise.images.first(),
                contentDescription = "",
                modifier = Modifier.size(65.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // The Box wraps the 65dp image, and the badge aligns to its top end and then shifts
            // 10dp right, so it overhangs the image edge.
            if (exercise.isBothSides) {
                // badge drawable shown for exercises done on both sides
                AsyncImage(
                    model = 2131231103,
                    contentDescription = "",
                    modifier = Modifier
                        .size(28.dp)
                        .offset(x = 10.dp)
                        .background(ColorTokens.accent, CircleShape)
                        .padding(3.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // TitleConstraints stretches the title between the image and the minus button, and the
        // single line ellipsizes when the text is wider than that span.
        BodyText(
            exercise.title.text,
            modifier = Modifier.constrainAs(title, remember(imageBox, minusButton) { TitleConstraints(imageBox, minusButton) }),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )
        // The handler is keyed on count, so it is rebuilt with the current value; without that key
        // the callback would keep receiving the count from when it was first remembered.
        FilledIconButton(
            onClick = remember(onMinusPressed, count) { MinusClickAction(onMinusPressed, count) },
            modifier = Modifier
                .constrainAs(minusButton, remember(countText) { ValueConstraints(countText) })
                .size(25.dp)
                .coloredShadow(ColorTokens.shadow, 0.15f, 50.dp, 10.dp, 0.5f, 12.5.dp, 12.5.dp),
            shape = RoundedCornerShape(50),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = ColorTokens.accent)
        ) {
            Text(text = "-")
        }
        // The label shows the formatted category, not the count, and uppercasing with Locale.ROOT
        // gives the same result whatever the device language.
        UppercaseText(
            DisplayFormatter.capitalizeForDisplay(exercise.category).uppercase(Locale.ROOT),
            modifier = Modifier
                .width(50.dp)
                .constrainAs(countText, remember(plusButton) { ButtonConstraints(plusButton) }),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = ColorTokens.textPrimary
        )
        // ParentBottomConstraints anchors this button to the parent bottom, and the label, minus
        // button and title each hang off the item below them.
        FilledIconButton(
            onClick = remember(onPlusPressed, count) { PlusClickAction(onPlusPressed, count) },
            modifier = Modifier
                .constrainAs(plusButton, ParentBottomConstraints)
                .size(25.dp)
                .coloredShadow(ColorTokens.shadow, 0.15f, 50.dp, 10.dp, 0.5f, 12.5.dp, 12.5.dp),
            shape = RoundedCornerShape(50),
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = ColorTokens.accent)
        ) {
            Text(text = "+")
        }
    }
}
