/*
 * Shows the reminder edit screen, which reads its state from ReminderViewModel and sends every
 * user action back to it as a ReminderEvent. The Scaffold's top bar saves or leaves, and
 * ReminderEditor edits the title, the chosen days and the delete action for uiState.remainder.
 * Picking a time goes through a local dialog. A flag in this composable opens the dialog, and the
 * Material3 TimeInput inside it has its own state. The time is sent to the ViewModel only when OK
 * is pressed, so Cancel or dismissal changes nothing in the reminder.
 */
package app.ui.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight

import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.R
import app.player.ui.BodyText
import app.theme.ColorTokens
import app.ui.toolbar.ReminderTopBar

import androidx.navigation.NavHostController

import java.time.LocalTime

/**
 * TimeInput and BasicAlertDialog are experimental Material3 APIs, so this opt-in is required to
 * compile against them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerScreen(
    viewModel: ReminderViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // The lifecycle-aware collection stops observing while the screen is below STARTED. Each new
    // uiState recomposes both the top bar and the editor.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This flag is the only switch for the dialog below. It is kept with plain remember, so its
    // value lasts only as long as this composition.
    var showTimePicker by remember { mutableStateOf(false) }
    // The picker state is created once, from the clock at first composition, and not from
    // uiState.remainder.time. When the dialog is reopened, it shows the last hour and minute
    // entered, not the reminder's stored time.
    val timePickerState = rememberTimePickerState(
        initialHour = LocalTime.now().hour,
        initialMinute = LocalTime.now().minute
    )
    // The system bar insets are applied to the Scaffold itself. Scaffold's own paddingValues are
    // then passed to the editor, so its content avoids the top bar.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            ReminderTopBar(
                title = stringResource(R.string.reminder_edit_title),
                onBackClick = { navController.navigateUp() },
                // 保存当前提醒后返回
                onSaveClick = {
                    viewModel.dispatch(ReminderEvent.CreateReminder(uiState.remainder))
                    navController.popBackStack()
                },
                showDelete = uiState.remainder.days.isNotEmpty()
            )
        },
        containerColor = ColorTokens.Background
    ){ paddingValues ->
        ReminderEditor(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            reminderTitle = uiState.remainder.title,
            onReminderTitleChanged = {
                viewModel.dispatch(ReminderEvent.OnEditReminderTitleChanged(it)) },
            time = uiState.remainder.time,
            onPickTime = { showTimePicker = true },
            selectedDays = uiState.remainder.days.toList(),
            onSelectedDay = { viewModel.dispatch(ReminderEvent.OnSelectedDay(it)) },
            showDeleteButton = uiState.showDeleteButton,
            onDeleteRoutine = {
                viewModel.dispatch(
                    ReminderEvent.OnDeleteReminder(uiState.remainder))
                navController.popBackStack()
            })
        // The dialog is placed inside the Scaffold content lambda, but BasicAlertDialog opens in
        // its own window, so it is not affected by the editor's padding.
        if (showTimePicker) {
            // Tapping outside the dialog or pressing back only hides it. No event is dispatched,
            // so the reminder's time stays unchanged.
            BasicAlertDialog(
                onDismissRequest = {
                    showTimePicker = false
                },
            ) {
                // Dialog content

                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = MaterialTheme.shapes.large,
                    color = ColorTokens.Background
                ) {
                    // The title, the time input and the button row are stacked with 24dp padding
                    // inside the dialog surface.
                    Column(
                        modifier = Modifier.padding(24.dp),
                    ) {
                        BodyText(
                            stringResource(R.string.reminder_time_picker_title),
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(16.dp))
                        // The colors override only the period selector (AM/PM) and the hour and
                        // minute fields, using the app's ColorTokens. Other TimePicker colors keep
                        // their theme defaults.
                        TimeInput(
                            state = timePickerState,
                            modifier = Modifier,
                            colors = TimePickerDefaults.colors(
                                periodSelectorBorderColor = ColorTokens.Outline,
                                periodSelectorSelectedContainerColor = ColorTokens.Primary,
                                periodSelectorUnselectedContainerColor = ColorTokens.Background,
                                periodSelectorSelectedContentColor = ColorTokens.Background,
                                periodSelectorUnselectedContentColor = ColorTokens.OnSurface,
                                timeSelectorSelectedContainerColor = ColorTokens.SurfaceVariant,
                                timeSelectorUnselectedContainerColor = ColorTokens.SurfaceVariant,
                                timeSelectorSelectedContentColor = ColorTokens.OnSurface,
                                timeSelectorUnselectedContentColor = ColorTokens.OnSurface
                            )
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // 底部操作按钮
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Cancel only closes the dialog. The values in timePickerState are
                            // kept and will show again the next time the dialog opens.
                            TextButton(
                                onClick = { showTimePicker = false },
                                content = { Text(stringResource(android.R.string.cancel)) }
                            )
                            // TimePickerState.hour is on a 24-hour scale, so LocalTime.of gets a
                            // valid hour even when the input shows AM/PM. For example, 2:30 PM
                            // gives hour 14 and minute 30, so 14:30 is dispatched as
                            // OnSelectedTime. The dialog is closed after the event is dispatched.
                            TextButton(
                                onClick = {
                                    val selectedTime = LocalTime.of(
                                        timePickerState.hour,
                                        timePickerState.minute
                                    )
                                    viewModel.dispatch(
                                        ReminderEvent.OnSelectedTime(
                                            selectedTime
                                        )
                                    )
                                    showTimePicker = false
                                },
                                content = { Text(stringResource(android.R.string.ok)) }
                            )
                        }
                    }
                }
            }

        }
    }
}
