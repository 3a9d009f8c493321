/*
 * Builds the scrollable routine editor screen from state passed in by the caller: a read-only
 * cover card, a title input and a wrapping grid of stretch thumbnails. The composable keeps no
 * state of its own except scroll position; the title, the selected stretches and the hint flag all
 * come from parameters, and edits and taps go back out through the two callbacks. The caller has
 * to feed each title change back in as routineTitle for the field to show it. The subscription
 * status is read from a shared flow and only affects how the cover card is drawn.
 */
package app.routine.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.image.ResourceImage
import app.main.CoverCardContent
import app.util2.coloredShadow
import app.routine4.Stretch
import app.routine4.sumDurations
import app.stretch.UniqueStretch
import app.stretch.extractStretches
import app.paywall4.SubscriptionManager
import app.theme.ColorTokens
import app.theme.ThemeTextStyles

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RoutineEditorScreen(
    modifier: Modifier,
    paddingValues: PaddingValues,
    uniqueSelectedStretches: List<UniqueStretch>,
    onItemClick: (UniqueStretch) -> Unit,
    coverSelectedStretches: List<Stretch?>,
    routineTitle: TextFieldValue,
    onRoutineTitleChanged: (TextFieldValue) -> Unit,
    showHint: Boolean,
) {
    // The no-argument collectAsState works on a StateFlow, so the first frame uses the flow's
    // current value, and each new status causes a recomposition.
    val isSubscribed by SubscriptionManager.subscriptionStatusFlow.collectAsState()

    // The bottom padding adds 160dp to the scaffold's bottom inset, so a 56dp inset gives 216dp.
    // This extra space lets the last row of thumbnails scroll well clear of the bottom edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = 24.dp,
                top = 24.dp,
                end = 24.dp,
                bottom = paddingValues.calculateBottomPadding() + 160.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cover is display only, with enabled set to false and a no-op click. Null entries are
        // dropped before the ids are passed, so [A, null, B] becomes [A.id, B.id]. The duration is
        // recomputed on every recomposition from the current unique selection.
        CoverCardContent(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .coloredShadow(
                    color = ColorTokens.shadowColor(),
                    alpha = 0.15f,
                    offsetY = 30.dp
                ),
            isUnlocked = isSubscribed,
            coverSelectedStretches = coverSelectedStretches.mapNotNull { it?.id },
            duration = uniqueSelectedStretches.extractStretches().sumDurations(),
            routineTitle = routineTitle.text,
            enabled = false,
            onClick = {} // No action for routine editor cover
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(id = R.string.cover_title).uppercase(),
            color = ColorTokens.textPrimary(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // The title state lives with the caller: each keystroke goes only to
        // onRoutineTitleChanged. The text updates only after the caller passes a new routineTitle
        // back in. The border turns primary while showHint is true and uses the outline color
        // otherwise.
        TextField(
            value = routineTitle,
            onValueChange = { newValue ->
                onRoutineTitleChanged(newValue)
            },
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .border(
                    BorderStroke(2.dp,
                        if (showHint) ColorTokens.primary() else ColorTokens.outline(),),
                    shape = ThemeTextStyles.titleStyle(ThemeTextStyles.defaultStyle)
                )
                .padding(4.dp),
            textStyle = TextStyle(
                color = ColorTokens.inputText(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            ),
            placeholder = {
                Text(text = stringResource(id = R.string.routine_title_hint))
            },
            singleLine = true,
            maxLines = 1,
            colors = TextFieldDefaults.colors(
                unfocusedTextColor = ColorTokens.textPrimary(),
                unfocusedContainerColor = ColorTokens.fieldBackground(),
                focusedContainerColor = ColorTokens.fieldBackground(),
                cursorColor = ColorTokens.textPrimary(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )

        // The same showHint flag that colors the border decides whether this prompt takes up space
        // under the field.
        if (showHint) {
            Text(
                modifier = Modifier
                    .padding(start = 12.dp, top = 4.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.name_your_routine),
                color = ColorTokens.primary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = stringResource(id = R.string.select_stretches).uppercase(),
            color = ColorTokens.textPrimary(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // FlowRow moves thumbnails to a new line when the width runs out. Each cell takes 66dp: a
        // 50dp image plus 8dp padding on every side.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        ) {
            // Thumbnails follow the order of uniqueSelectedStretches. Each one uses the stretch's
            // first image, so every stretch needs at least one image, or first() throws. A tap
            // passes that exact UniqueStretch to onItemClick.
            uniqueSelectedStretches.forEach { uniqueStretch ->
                ResourceImage(
                    resId = uniqueStretch.stretch.images.first(),
                    contentDescription = uniqueStretch.stretch.title.text,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(50.dp)
                        .clip(CircleShape)
                        .clickable { onItemClick(uniqueStretch) },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
