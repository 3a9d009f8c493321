/*
 * Shows the user's reminders with a centred button that opens the editor for a new reminder, and
 * runs the notification and exact-alarm permission prompts for the screen. The screen calls
 * onScreenShown shortly after it first appears. The ViewModel answers with events that either
 * launch the system permission request or raise one of two dialogs held in local state. Permission
 * results and the dialogs' buttons go back to the ViewModel, which may emit further events through
 * the same collector. withoutBottomPadding keeps the list from being pushed up by the scaffold's
 * bottom inset.
 */
package app.reminder

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.bravario.bend.app.MainActivity
import app.player.ui.PermissionDialog
import app.util2.coloredShadow
import app.util2.openAppSettings
import app.theme.AppShapes
import app.theme.ColorTokens
import app.ui.components.TopBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.delay
import permissions.ExactAlarmPermissionTextProvider
import permissions.NotificationPermissionTextProvider
import permissions.NotificationPermissions
import app.navigator.screens.EditReminderNotification

/**
 * Reminder list screen, reacting to events from the ViewModel.
 */
@Composable
fun ReminderSetupScreen(
    mainActivity: MainActivity,
    viewModel: ReminderViewModel = hiltViewModel(),
    navController: NavController
) {
    // Holds whether the rationale dialog is shown and which permission it is for. It starts
    // hidden, paired with the first entry of NotificationPermissions.PERMISSIONS, so the pair
    // always has a permission. Dismissing the dialog clears only the flag and keeps the
    // permission.
    var showPostNotificationRationaleDialog by remember {
        mutableStateOf(Pair(false, NotificationPermissions.PERMISSIONS[0]))
    }
    // Set to true by DismissEvent. It is cleared when the dialog is dismissed, or by the lambda
    // handed to checkScheduleAlarmPermission.
    var showScheduleAlarmDialog by remember { mutableStateOf(false) }

    // Launchers are registered during composition so they exist before any event calls launch. The
    // grant result goes straight to the ViewModel, which picks the next event.
    val postNotificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.onNotificationPermissionResult(isGranted)
    }
    // The settings screen's result is ignored. On return the ViewModel re-checks the permission
    // and gets a lambda it can call to hide the alarm dialog.
    val scheduleAlarmResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        viewModel.checkScheduleAlarmPermission { showScheduleAlarmDialog = false }
    }

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates pause in the background.
    val reminderUiState by viewModel.state().collectAsStateWithLifecycle()

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.events().collectLatest { event ->
            when (event) {
                is ReminderSetupEvent.ScheduleEvent -> postNotificationPermissionLauncher.launch(event.permission)
                is ReminderSetupEvent.DismissEvent -> showScheduleAlarmDialog = true
                is ReminderSetupEvent.PermissionEvent -> showPostNotificationRationaleDialog =
                    Pair(true, event.permission)
            }
        }
    }

    // Because of the 100 ms delay, the event collector above has already started when
    // onScreenShown runs, so the first events it triggers can be received.
    LaunchedEffect(Unit) {
        delay(100L)
        viewModel.onScreenShown()
    }

    // The scaffold pads itself for the system bars. The add button navigates with id -1, while a
    // tapped list item navigates with its own id.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        topBar = {
            TopBar(
                title = stringResource(2131886845),
                onBack = { mainActivity.onBackPressed() }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { navController.navigate(EditReminderNotification(-1L)) },
                modifier = Modifier.coloredShadow(
                    color = ColorTokens.shadow,
                    alpha = 0.25f,
                    cornerRadius = 50.dp
                ),
                shape = AppShapes.rounded(AppShapes.large),
                containerColor = ColorTokens.Background,
                elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp)
            ) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
        containerColor = ColorTokens.Background
    ) { paddingValues ->
        RemindersList(
            modifier = Modifier.fillMaxSize().padding(paddingValues.withoutBottomPadding()),
            remainders = reminderUiState.reminders,
            onToggle = { reminder, isEnabled ->
                viewModel.onAction(ReminderAction.Toggle(reminder, isEnabled))
            },
            onItemClick = { reminder -> navController.navigate(EditReminderNotification(reminder.id)) }
        )

        // The rationale dialog is composed only while the flag is true.
        if (showPostNotificationRationaleDialog.first) {
            val permission = showPostNotificationRationaleDialog.second
            // Only these two permission strings are mapped. For example, a POST_NOTIFICATIONS
            // event selects NotificationPermissionTextProvider, and any other string throws during
            // composition.
            val textProvider = when (permission) {
                "android.permission.POST_NOTIFICATIONS" -> NotificationPermissionTextProvider()
                "android.permission.SCHEDULE_EXACT_ALARM" -> ExactAlarmPermissionTextProvider()
                else -> throw IllegalArgumentException("Unknown permission: $permission")
            }
            // shouldShowRequestPermissionRationale returns false both after a permanent denial and
            // before the first request, so both cases show the settings variant. The OK button
            // restarts the flow through onScreenShown.
            PermissionDialog(
                permissionTextProvider = textProvider,
                isPermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission),
                onDismiss = remember(permission) {
                    { showPostNotificationRationaleDialog = Pair(false, permission) }
                },
                onOkClick = { viewModel.onScreenShown() },
                onGoToAppSettingsClick = { mainActivity.openAppSettings() }
            )
        }

        // SCHEDULE_EXACT_ALARM is granted on a system settings page, not through a runtime prompt,
        // so this dialog always takes the settings path.
        if (showScheduleAlarmDialog) {
            PermissionDialog(
                permissionTextProvider = ExactAlarmPermissionTextProvider(),
                isPermanentlyDenied = true,
                onDismiss = remember { { showScheduleAlarmDialog = false } },
                onOkClick = {
                    viewModel.checkScheduleAlarmPermission { showScheduleAlarmDialog = false }
                },
                onGoToAppSettingsClick = {
                    // The exact alarm settings page only exists from Android 12 on
                    if (Build.VERSION.SDK_INT >= 31) {
                        // Opens the exact-alarm page for this package using a package: URI. Below
                        // API 31 the click does nothing.
                        scheduleAlarmResultLauncher.launch(
                            Intent(
                                "android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                                Uri.parse("package:" + mainActivity.packageName)
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * Keeps the start, top and end padding and drops the bottom padding.
 */
@Composable
fun PaddingValues.withoutBottomPadding(): PaddingValues {
    // Reading the layout direction from a composition local is why this extension must be
    // @Composable.
    val layoutDirection = LocalLayoutDirection.current
    // Example: top 24.dp and bottom 80.dp become top 24.dp and bottom 0.dp, with start and end
    // unchanged.
    return PaddingValues(
        start = calculateStartPadding(layoutDirection),
        top = calculateTopPadding(),
        end = calculateEndPadding(layoutDirection),
        bottom = 0.dp
    )
}
