/*
 * Builds the Compose list screen for DalneZo routines and the two card kinds it shows.
 * DalneZoListScreen places a fixed "create" card first, then an optional section header, then one
 * CoverCardContent per routine in dalneZoUI.routines. Each cover card turns its first three
 * exercise ids into images through firstExerciseId. isUnlocked is passed down to both card kinds,
 * which only use it to show or hide a lock icon. Clicks go up through the two callbacks and are
 * never handled here.
 */
package app.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import app.player.ui.TitleText
import app.image.ResourceImage
import app.ui.DrawableImage
import app.text.AutoSizeText
import app.util.DurationFormatter
import androidx.compose.ui.text.TextStyle
import scrollstate.rememberScrollParams
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.routine4.DalneZo
import app.theme.ColorTokens
import app.theme.ThemeTextStyles
import app.util2.coloredShadow
import com.bravario.bend.R
import com.bravario.bend.data.exercises.ExercisesStorage

/**
 * The opt-in is needed because animateItemPlacement, used on the header and routine items, is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DalneZoListScreen(
    modifier: Modifier,
    isUnlocked: Boolean,
    dalneZoUI: DalneZoUI,
    onCreateDalneZoClick: () -> Unit,
    onDalneZoClick: (DalneZo) -> Unit
) {
    val key = "custom_routine_vertical_list"

    // Scroll position is kept under this key
    val listState = rememberScrollParams(key = key)

    // Padding of 12dp on top and 32dp at the bottom sits around the whole content, so the last
    // card is not flush with the screen edge.
    LazyColumn(
        modifier = modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = 12.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The create card is always the first item, even when the routine list is empty.
        item {
            CreateRoutineCardContent(
                modifier = Modifier,
                isUnlocked = isUnlocked,
                onCreateDalneZoClick = onCreateDalneZoClick
            )
        }

        // This item always exists but draws nothing when there are no routines, so the header
        // appears and disappears without shifting item indices.
        item {
            if (dalneZoUI.routines.isNotEmpty())
                Text(
                    text = stringResource(R.string.custom_record_title).uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, top = 32.dp, bottom = 16.dp)
                        .animateItemPlacement(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    color = ColorTokens.secondaryText
                )
        }

        // Items are keyed by routine id, so ids must be unique within the list. LazyColumn rejects
        // duplicate keys, and stable keys let animateItemPlacement move cards when the list
        // changes.
        items(
            items = dalneZoUI.routines,
            key = { it.id }) { routine ->
            CoverCardContent(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .height(190.dp)
                    .coloredShadow(ColorTokens.headerBackground, 0.15f, blurRadius = 30.dp)
                    .animateItemPlacement(),
                isUnlocked = isUnlocked,
                coverSelectedStretches = routine.customCoverImages,
                duration = routine.duration,
                routineTitle = routine.title,
                onClick = { onDalneZoClick(routine) }
            )
        }
    }
}

/**
 * Draws one routine cover: up to three round exercise images, the title and the formatted
 * duration. A lock icon is added when isUnlocked is false. The lock is only visual, because clicks
 * still reach onClick while enabled is true.
 */
@Composable
fun CoverCardContent(
    modifier: Modifier,
    isUnlocked: Boolean,
    coverSelectedStretches: List<Long>,
    duration: Long,
    routineTitle: String,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The card shape is taken from ThemeTextStyles.linkStyle applied to the default style, and
    // then passed to Card as its shape.
    val cardShape = ThemeTextStyles.linkStyle(ThemeTextStyles.defaultStyle)

    // The disabled container colour is the same as the normal one, so a card with enabled = false
    // looks the same and only stops reacting to clicks.
    val cardColors = CardDefaults
        .cardColors(containerColor = ColorTokens.surface, disabledContainerColor = ColorTokens.surface)

    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = cardShape,
        colors = cardColors
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The images are ordered so that index 0 sits in the middle at 65dp, with indices 1
            // and 2 on either side at 50dp. For ids [a, b, c] the row reads b, a, c.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getOrNull keeps short lists from throwing. With only one id, indices 1 and 2
                // both give a null resId here and below.
                ResourceImage(
                    resId = coverSelectedStretches.getOrNull(1)?.let { firstExerciseId(it) },
                    contentDescription = "background image",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(50.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                ResourceImage(
                    resId = coverSelectedStretches.firstOrNull()?.let { firstExerciseId(it) },
                    contentDescription = "background image",
                    modifier = Modifier
                        .size(65.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )

                ResourceImage(
                    resId = coverSelectedStretches.getOrNull(2)?.let { firstExerciseId(it) },
                    contentDescription = "background image",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(50.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }

            // An empty title is shown as "Custom". AutoSizeText is limited to one line at a base
            // size of 26sp.
            AutoSizeText(
                text = routineTitle.ifEmpty { "Custom" },
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                style = TextStyle(color = ColorTokens.primaryText, fontWeight = FontWeight.Bold),
                fontSize = 26.sp,
                alignment = Alignment.Center,
                maxLines = 1
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The routine's duration is formatted by DurationFormatter and then upper-cased
                // for the label.
                TitleText(
                    text = DurationFormatter.format(duration).uppercase(),
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    color = ColorTokens.mutedText
                )

                if (isUnlocked.not()) {
                    DrawableImage(
                        resId = R.drawable.lock,
                        contentDescription = "lockImage",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 4.dp)
                            .size(15.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws the fixed "create routine" card at the top of the list. Any tap calls onCreateDalneZoClick
 * directly, and the lock icon is only shown next to the label.
 */
@Composable
fun CreateRoutineCardContent(
    modifier: Modifier = Modifier,
    isUnlocked: Boolean,
    onCreateDalneZoClick: () -> Unit
) {
    // Card appearance
    val cardColor = ColorTokens.surface
    // The callback is passed through unchanged, so tapping calls onCreateDalneZoClick whether or
    // not the screen is unlocked.
    val onClickAction: () -> Unit = onCreateDalneZoClick
    val cardShape = ThemeTextStyles.cardStyle(ThemeTextStyles.defaultStyle)

    // The card takes 90% of the available width and is at least 170dp tall, so it can grow if the
    // text needs more room. Its shadow matches the routine cards.
    Card(
        onClick = onClickAction,
        modifier = modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(0.9f)
            .defaultMinSize(minHeight = 170.dp)
            .coloredShadow(ColorTokens.headerBackground, 0.15f, blurRadius = 30.dp),
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = cardColor)
    ) {
        // Content column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(
                resId = R.drawable.creata_routine_white_dots,
                contentDescription = "3 dots",
                modifier = Modifier.size(70.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The text is read from LocalContext, not stringResource, so it is looked up through
            // the current context's resources.
            Text(
                text = LocalContext.current.getString(R.string.create_text),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = ColorTokens.primaryText
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The word "routine" is upper-cased and drawn in the highlight colour, with the
                // optional lock icon beside it in the same centred row.
                Text(
                    text = LocalContext.current.getString(R.string.routine).uppercase(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = ColorTokens.highlightText
                )

                // Show lock if not unlocked
                if (!isUnlocked) {
                    DrawableImage(
                        resId = R.drawable.lock,
                        contentDescription = "lockImage",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 2.dp)
                            .size(15.dp)
                    )
                }
            }
        }
    }
}

/**
 * Maps an exercise id to the first image resource of that exercise. It returns null if
 * ExercisesStorage has no exercise with this id, or if that exercise has no images. For example,
 * an unknown id 999 gives null, and that null becomes the card image's resId.
 */
fun firstExerciseId(exerciseId: Long): Int? =
    ExercisesStorage.findExerciseById(exerciseId)?.images?.firstOrNull()
