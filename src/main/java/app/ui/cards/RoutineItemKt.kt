/*
 * Draws a tappable routine card with an image filling the background and, overlaid at the top
 * left, the routine's category label with its title underneath. An optional small badge sits
 * beside the category label. Tapping the card hands the displayed routine back through
 * onItemClick. Positions come from ConstraintLayout references, and the category label is the
 * anchor that the badge and title are placed against.
 */
package app.ui.cards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.category.CategoryNames
import app.routine4.Routine
import app.theme.ColorTokens
import app.theme.largestRoundedCornerRectangle
import app.theme.responsiveSp
import app.player.ui.TitleText
import app.util2.coloredShadow
import app.util2.capitalizeWords
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun RoutineItem(
    modifier: Modifier,
    localRoutine: Routine,
    onItemClick: (Routine) -> Unit,
    isPremium: Boolean
) {
    // The click lambda captures localRoutine, so the callback receives the same routine this card
    // displays rather than a bare click event.
    Card(
        colors = CardDefaults.cardColors(
            ColorTokens.surfaceContainer()
        ),
        shape = largestRoundedCornerRectangle,

        onClick = { onItemClick(localRoutine) },
        modifier = modifier.coloredShadow(ColorTokens.primary(), 0.15f, blurRadius = 30.dp)
    ) {

        // Children are placed by constraints, but they still draw in declaration order, so the
        // image declared first ends up behind the texts and badge.
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // All four references are always created, but the badge reference is only attached to
            // a child when the badge condition below holds.
            val (image, badge, category, title) = createRefs()

            // Background image stretched over the whole card
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(localRoutine.image)
                    .crossfade(true)
                    .build(),
                contentDescription = "",
                modifier = Modifier.constrainAs(image) {
                    // Linking all four edges to the parent and using fillToConstraints for both
                    // dimensions makes the image take the card's full size, whatever size the
                    // caller's modifier gives the card.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
            )

            TitleText(
                text = CategoryNames.displayName(localRoutine.category).uppercase(),
                modifier = Modifier.constrainAs(category) {
                    // The category label is the anchor for both the badge and the title, so
                    // changing its offset also moves those two.
                    top.linkTo(parent.top, 24.dp)
                    start.linkTo(parent.start, 24.dp)
                },
                fontSize = responsiveSp(16.sp, 16.sp),
                color = ColorTokens.textOnImage(),
                letterSpacing = 0.1.em
            )

            // Badge next to the category label
            if (isPremium && localRoutine.isPremium) {
                // The badge appears only when both the isPremium parameter and the routine's own
                // isPremium flag are true. It is centered vertically on the category label, 4dp
                // past its end, at 16dp square.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(2131231128)
                        .crossfade(true)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier.constrainAs(badge) {
                        top.linkTo(category.top)
                        bottom.linkTo(category.bottom)
                        start.linkTo(category.end, 4.dp)
                    }.size(16.dp)
                )
            }

            TitleText(
                text = localRoutine.title.capitalizeWords(),
                modifier = Modifier.constrainAs(title) {
                    // The title sits directly below the category label with no gap and shares its
                    // 24dp start inset, so the two left edges line up.
                    top.linkTo(category.bottom)
                    start.linkTo(parent.start, 24.dp)
                },
                fontSize = responsiveSp(32.sp, 32.sp),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
