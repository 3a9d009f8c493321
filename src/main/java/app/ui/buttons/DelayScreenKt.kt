/*
 * Renders a vertically scrolling settings panel with a title, a switch with its heading and
 * description, one choice button per delay option, and optional routine edit and delete buttons.
 * Everything drawn comes from the parameters on each recomposition, and the only state kept here
 * is the scroll position. The switch reports to the view model, the delay buttons report to
 * ElnoTra, and the routine buttons report through the two callbacks. The caller must pass updated
 * checked and selectedDelayButton values back in before any change shows.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.player.ui.BodyText
import app.player.ui.UppercaseText
import app.settings.ElnoTra
import app.routine.detail.RoutineDetailViewModel
import app.selection.ChoiceButton
import app.settings.DelaySeconds
import app.theme.AppTheme
import app.theme.ColorTokens

/**
 * Draws the delay settings; state flows in through checked and selectedDelayButton, while the
 * delay choice is written straight to ElnoTra rather than through the callbacks.
 */
@Composable
fun ElnoTraScreen(
    modifier: Modifier = Modifier,
    viewModel: RoutineDetailViewModel,
    checked: Boolean,
    selectedDelayButton: DelaySeconds,
    showRoutineButtons: Boolean = true,
    hasRoutine: Boolean,
    onEditRoutine: () -> Unit,
    onDeleteRoutine: () -> Unit
) {
    // rememberScrollState keeps the scroll offset across recompositions, and verticalScroll lets
    // the whole column scroll so that the routine buttons at the end stay reachable on short
    // screens.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is held to one line and ends in an ellipsis when the localized string is wider
        // than the column, so long translations are cut off rather than wrapped.
        Text(
            stringResource(R.string.delay_menu_text1),
            modifier = Modifier
                .padding(top = 8.dp, bottom = 32.dp)
                .fillMaxWidth(),
            color = ColorTokens.textColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The row's children share its width by weight, with 5 parts for the text column and 2 for
        // the switch, so a 350dp row gives the text 250dp and the switch 100dp.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(5f)) {
                UppercaseText(
                    stringResource(R.string.delay_menu_text2),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start
                )
                // The first padding adds space above the full-width box, and the second insets the
                // text 24dp on each side inside it, so a 250dp column leaves 202dp for the text.
                // FontWeight.Medium and false are passed by position, so their meaning depends on
                // BodyText's parameter order.
                BodyText(
                    stringResource(R.string.delay_menu_text3),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        ),
                    fontSize = 16.sp,
                    FontWeight.Medium,
                    false
                )
            }
            // The switch ignores the boolean it receives and only asks the view model to toggle,
            // so its drawn position follows the checked parameter and moves only after the caller
            // recomposes with a new value. The thumb is the primary color in both states, so only
            // the track tells the states apart: secondary at 0.4 alpha when checked, primary at
            // 0.2 alpha when unchecked.
            Switch(
                checked = checked,
                onCheckedChange = { viewModel.toggleAnalytics() },
                modifier = Modifier.weight(2f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = ColorTokens.primaryColor(),
                    checkedTrackColor = ColorTokens.secondaryColor().copy(alpha = 0.4f),
                    uncheckedThumbColor = ColorTokens.primaryColor(),
                    uncheckedTrackColor = ColorTokens.primaryColor().copy(alpha = 0.2f)
                )
            )
        }
        // This heading uses the same 24dp horizontal inset as the texts above it, so all headings
        // and descriptions share one left edge.
        UppercaseText(
            stringResource(R.string.delay_menu_text4),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Start
        )
        BodyText(
            stringResource(R.string.delay_menu_text5),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    end = 24.dp
                ),
            fontSize = 16.sp,
            FontWeight.Medium,
            false
        )
        Spacer(Modifier.height(8.dp))
        // One choice button is drawn per DelaySeconds entry, in declaration order; a new enum entry
        // appears here with no change, provided it has a labelRes.
        DelaySeconds.entries.forEach {
            // The option's enum name is passed as a string and turned back with
            // DelaySeconds.valueOf, so the names passed in must stay exact DelaySeconds names or
            // valueOf throws IllegalArgumentException.
            ChoiceButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                onSelected = { selected -> ElnoTra.setDelay(DelaySeconds.valueOf(selected)) },
                id = it.name,
                selectedId = selectedDelayButton.name,
                title = stringResource(it.labelRes)
            )
        }
        // Both flags must be true. If there is no routine, or if showRoutineButtons is false, the
        // heading and both buttons are left out of the layout rather than shown disabled.
        if (hasRoutine && showRoutineButtons) {
            UppercaseText(
                text = stringResource(R.string.exercise_summary_text5),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )
            // This filled button is fixed at 50dp high, while the outlined delete button below
            // keeps its default height, so the two buttons may differ in height.
            Button(
                onClick = { onEditRoutine() },
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 8.dp
                    )
                    .fillMaxWidth()
                    .height(50.dp),
                shape = AppTheme.shapes().medium,
                colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.primaryColor())
            ) {
                Text(stringResource(R.string.edit_routine))
            }
            // A tap goes straight to onDeleteRoutine, and this screen shows no confirmation before
            // calling it.
            OutlinedButton(
                onClick = { onDeleteRoutine() },
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 8.dp
                    )
                    .fillMaxWidth(),
                shape = AppTheme.shapes().medium
            ) {
                Text(stringResource(R.string.delete_routine))
            }
        }
        // The trailing gap keeps the last item clear of the scroll end, whether that item is the
        // delete button or, when the routine block is hidden, the last delay choice.
        Spacer(Modifier.height(24.dp))
    }
}
