/*
 * Renders a routine's detail screen as one lazy scrolling column: an optional header describing a
 * built-in routine, then one exercise card per stretch. All state lives with the caller, which
 * passes in the stretch list and routine and receives user actions back through the callbacks.
 * Plus and minus report the card's list position, while taps and favoriting report the Stretch or
 * Routine itself. Stable item keys let Compose match cards to their items when the list changes.
 */
package app.routine.detail

import com.bravario.bend.R
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.player.ui.Divider
import app.exercise.ui.AnimatedToggle
import app.exercise.ui.ExerciseCard
import app.routine4.BaseRoutine
import app.routine4.Routine
import app.routine4.Stretch
import app.routine4.isCustom
import app.theme.ColorTokens

/**
 * routineArg may be null, in which case only the stretch cards are shown.
 */
@Composable
fun routineList(
    modifier: Modifier,
    indexedStretches: List<IndexedStretch>,
    onPlusPressed: (Int) -> Unit,
    onMinusPressed: (Int) -> Unit,
    onExercisePressed: (Stretch) -> Unit,
    premiumEnabled: Boolean,
    onFavoriteSelected: (Boolean, Routine) -> Unit,
    routineArg: BaseRoutine?
) {
    // The 160dp bottom padding lets the last card scroll well above the bottom edge instead of
    // stopping flush against it.
    LazyColumn(
        modifier
            .fillMaxSize()
            .testTag("routine:list"),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(
            top = 16.dp,
            bottom = 160.dp
        ),
    ) {
        // The header is only shown for built-in (non-custom) routines
        item {
            // The cast assumes every non-custom BaseRoutine is a Routine, since the header needs
            // its title and description.
            if (routineArg != null && !routineArg.isCustom) {
                val routine = routineArg as Routine
                ConstraintLayout(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    // The four references let the title, toggle, description and divider be placed
                    // relative to each other inside the padded header.
                    val (title, favorite, description, divider) = createRefs()

                    Text(
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // With both ends linked to the parent and fillToConstraints, the title
                            // spans the full header width, so a long title is cut to one line.
                            width = Dimension.fillToConstraints
                        },
                        text = routine.title.uppercase(),
                        color = ColorTokens.active,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start,
                        maxLines = 1
                    )

                    // The 18dp toggle is centred vertically on the title row and pinned to the
                    // right edge. Its callback passes the new selection together with the routine.
                    AnimatedToggle(
                        modifier = Modifier
                            .size(18.dp)
                            .constrainAs(favorite) {
                                top.linkTo(title.top)
                                bottom.linkTo(title.bottom)
                                end.linkTo(parent.end)
                            },
                        selected = premiumEnabled,
                        onSelected = { onFavoriteSelected(it, routine) },
                        unselectedRes = 2131820550,
                        selectedRes = 2131820549,
                    )

                    // When the routine has no description resource, a shared default string is
                    // shown instead.
                    Text(
                        modifier = Modifier
                            .constrainAs(description) {
                                top.linkTo(title.bottom, 8.dp)
                                // These 16dp insets add to the header's own 16dp padding, so the
                                // description sits 32dp from each screen edge.
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            },
                        text = stringResource(routine.description ?: R.string.routine_description_desc),
                        color = ColorTokens.inActive,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.2.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 1.1.em,
                    )

                    Divider(
                        modifier = Modifier
                            .constrainAs(divider) {
                                // The divider sits 16dp below the description and closes off the
                                // header.
                                top.linkTo(description.bottom, 16.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                            },
                    )
                }
            }
        }

        // Each key is the stretch's IndexedStretch.index, not its list position, so those values
        // must be unique. Duplicate keys make LazyColumn throw.
        items(
            indexedStretches.size,
            key = { indexedStretches[it].index }
        ) { index ->
            val exercise = indexedStretches[index].stretch

            // The count and callbacks use the list position. With stored indexes 5, 7 and 9, the
            // second card has key 7 but shows count 1 and calls onPlusPressed(1).
            ExerciseCard(
                modifier = Modifier,
                exercise = exercise,
                onPlusPressed = { onPlusPressed(index) },
                onMinusPressed = { onMinusPressed(index) },
                count = index,
                onClick = { onExercisePressed(exercise) }
            )
        }
    }
}
