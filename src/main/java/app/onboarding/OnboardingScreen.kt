/*
 * Renders the onboarding flow: it collects `vm`'s state and shows the current onboarding item with
 * a crossfade, turning taps, selections and back presses into `OnboardingEvent` calls on `vm`.
 * Side effects run in `LaunchedEffect` blocks: logging the start event once, forwarding review
 * triggers to the activity, navigating home once the state reports completion, and sending each
 * request from `vm.events` either to the permission launcher or to the rationale dialog. Two local
 * states, `showTimePicker` and the rationale `Pair`, control dialogs drawn above the pages. The
 * time dialog writes its choice back through `OnTimeChanged`, and permission results return to
 * `vm` through `onPermissionResult`.
 */
package app.onboarding

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import t7.LaunchViewModel
import app.onboarding.components.OnboardingProgressBar
import app.reminder.NavRequest
import app.theme.ColorAccent
import app.theme.ColorBorder
import app.theme.ColorSelectorBackground
import app.theme.ColorSurface
import app.theme.ColorText
import app.player.ui.TitleText
import app.player.ui.PermissionDialog
import app.util2.currentContext
import app.util2.openAppSettings
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.navigator.models.Screen
import onboarding2.OnboardingMultipleSelectType as MultiSelectType
import onboarding2.OnboardingItem
import onboarding2.OnboardingSingleSelectType as SingleSelectType
import java.time.LocalTime
import kotlinx.coroutines.flow.collectLatest
import permissions.NotificationPermissions
import permissions.NotificationPermissionTextProvider
import timber.log.Timber

/**
 * The opt-in is needed because `BasicAlertDialog`, `TimePicker` and `rememberTimePickerState` are
 * marked experimental in Material3; `vm` defaults to a Hilt-provided view model when the caller
 * passes none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingScreen(
    viewModel: LaunchViewModel,
    mainActivity: MainActivity,
    vm: OnboardingViewModel = hiltViewModel(),
    navController: NavController,
    amplitudeClient: app.analytics.Analytics
) {
    // The context serves only as the key of the review effect below, so that collection restarts
    // if the context instance changes.
    val context = currentContext()
    // Collection pauses while the lifecycle is below STARTED, and every read of `uiState` in this
    // function recomposes when the state changes.
    val uiState by vm.state.collectAsStateWithLifecycle()
    // The launcher is registered during composition so it survives recomposition; its callback
    // passes the granted boolean to `vm.onPermissionResult`, which completes the round trip
    // started by a `NotificationRequest` event.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        vm.onPermissionResult(it)
    }

    // Whether the notification rationale dialog is shown, and for which permission
    var showPostNotificationRationaleDialog by remember {
        // `first` starts false, so no dialog shows until an event sets it; `second` is only read
        // while `first` is true.
        mutableStateOf(Pair(false, NotificationPermissions.PERMISSIONS[0]))
    }
    // Set by the time page's picker callback and cleared by dismiss, Cancel or OK.
    var showTimePicker by remember { mutableStateOf(false) }
    // These are read on every recomposition, but the remembered picker state uses them only the
    // first time, so the picker opens at the time the screen first composed. For example, a screen
    // first shown at 14:05 still starts the picker at 14:05 when it is opened later.
    val hour = LocalTime.now().hour
    val minute = LocalTime.now().minute
    val timeState = rememberTimePickerState(initialHour = hour, initialMinute = minute)

    // The `Unit` key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsLogger.log(amplitudeClient, AnalyticsEvent.ONBOARDING_START.eventName)
    }

    // `collect` suspends for as long as the effect lives; each true emission asks `vm` to start an
    // in-app review against `mainActivity`, and false emissions are ignored.
    LaunchedEffect(context) {
        vm.reviewTriggers.collect { requested ->
            if (requested) {
                vm.requestInAppReview(mainActivity)
            }
        }
    }

    // Leave onboarding once it is completed, removing it from the back stack
    LaunchedEffect(uiState.onBoardingFinished) {
        // The check is needed because the effect also runs on first composition with false.
        // `popUpTo` with `inclusive` removes onboarding itself from the stack, so back from home
        // does not return here.
        if (uiState.onBoardingFinished) {
            navController.navigate(Screen.HomeScreen.route) {
                popUpTo(Screen.OnboardingScreen.route) { inclusive = true }
            }
        }
    }

    LaunchedEffect(Unit) {
        // `collectLatest` cancels the handling of an earlier request when a newer one arrives. A
        // notification request opens the system dialog, a permission request opens the rationale
        // dialog for that permission, and an exact-alarm request does nothing here.
        vm.events.collectLatest { request ->
            when (request) {
                is NavRequest.NotificationRequest -> launcher.launch(request.permission)
                is NavRequest.ExactAlarmRequest -> Unit
                is NavRequest.PermissionRequest ->
                    showPostNotificationRationaleDialog = Pair(true, request.permission)
            }
        }
    }

    // The top bar's progress is (index + 1) / itemsSize as a whole percent; for example, index 2
    // of 10 items gives 3 / 10 * 100 = 30. The bar is hidden on the first item. Because the
    // division is done in Float, an `itemsSize` of 0 yields Infinity, which `toInt` turns into
    // `Int.MAX_VALUE`.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        topBar = {
            OnboardingProgressBar(
                onBack = { vm.onEvent(OnboardingEvent.OnBackPressed) },
                progress = ((uiState.currentIndex + 1).toFloat() / uiState.itemsSize * 100).toInt(),
                visible = uiState.currentIndex > 0
            )
        }
    ) { paddingValues ->
        BackHandler {
            // On the first item, back finishes the activity; `OnBackPressed` is still dispatched
            // afterward in that case, so `vm` receives every back press.
            if (uiState.currentIndex == 0) {
                mainActivity.finish()
            }
            vm.onEvent(OnboardingEvent.OnBackPressed)
        }

        // Keyed on `currentItem` with an 800 ms fade. During a fade the old and new items are both
        // composed, so each page must use the lambda's `item` rather than `uiState.currentItem`.
        Crossfade(
            targetState = uiState.currentItem,
            animationSpec = tween(800),
            label = "navigation_onboarding_items_animation"
        ) { item ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding())
            ) {
                // Description pages pad vertically by the navigation bar inset, while the other
                // pages receive the Scaffold's `paddingValues`. Any other item kind renders
                // nothing.
                when (item) {
                    is OnboardingItem.DescriptionItemWithTap -> DescriptionItemWithTapPage(
                        Modifier
                            .fillMaxSize()
                            .padding(vertical = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                        item,
                        { vm.onEvent(OnboardingEvent.OnContinue) }
                    )

                    is OnboardingItem.DescriptionItemWithButton -> DescriptionItemWithButtonPage(
                        Modifier
                            .fillMaxSize()
                            .padding(vertical = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                        item,
                        { vm.onEvent(OnboardingEvent.OnContinue) }
                    )

                    is OnboardingItem.MultipleSelectItem -> MultipleSelectPage(
                        Modifier.fillMaxSize(),
                        paddingValues,
                        item,
                        {
                            // Only move on when the current selection type has what it needs
                            val current = vm.pages[uiState.currentIndex]
                            // The type is read from `vm.pages` at `currentIndex` rather than from
                            // the fading `item`, and it is null when that page is not a
                            // multiple-select item. `FOCUS_PARTS` and `GOALS` need at least one
                            // selection, so with `goals` empty a tap does nothing; the other two
                            // types always continue.
                            when ((current as? OnboardingItem.MultipleSelectItem)?.type) {
                                null -> Unit
                                MultiSelectType.FOCUS_PARTS ->
                                    if (uiState.focusParts.isNotEmpty()) vm.onEvent(OnboardingEvent.OnContinue)
                                MultiSelectType.GOALS ->
                                    if (uiState.goals.isNotEmpty()) vm.onEvent(OnboardingEvent.OnContinue)
                                MultiSelectType.CONCERNS_AND_CONDITIONS -> vm.onEvent(OnboardingEvent.OnContinue)
                                MultiSelectType.CAUTION_AREAS -> vm.onEvent(OnboardingEvent.OnContinue)
                            }
                        },
                        { vm.onEvent(OnboardingEvent.OnGoalSelected(it)) },
                        { vm.onEvent(OnboardingEvent.OnGoalUnSelected(it)) },
                        uiState.goals,
                        { vm.onEvent(OnboardingEvent.OnFocusPartSelected(it)) },
                        { vm.onEvent(OnboardingEvent.OnFocusPartUnSelected(it)) },
                        uiState.focusParts,
                        { vm.onEvent(OnboardingEvent.OnObteToSelected(it)) },
                        { vm.onEvent(OnboardingEvent.OnObteToUnSelected(it)) },
                        uiState.obteTo,
                        { vm.onEvent(OnboardingEvent.OnConditionsAndConcernsSelected(it)) },
                        { vm.onEvent(OnboardingEvent.OnConditionsAndConcernsUnSelected(it)) },
                        uiState.conditionsAndConcerns
                    )

                    is OnboardingItem.SingleSelectItem -> SingleSelectPage(
                        Modifier.fillMaxSize(),
                        paddingValues,
                        item,
                        {
                            // A current item that is not a single-select item makes the tap a
                            // no-op.
                            val current = vm.pages[uiState.currentIndex] as? OnboardingItem.SingleSelectItem
                            // `DAILY_MOMENT` continues only once `dailyMoment` is set, and
                            // `EXPERIENCE` only once `experience` is set; any other single-select
                            // type never continues from this callback.
                            val type = current?.type
                            if (type == SingleSelectType.DAILY_MOMENT) {
                                if (uiState.dailyMoment != null) {
                                    vm.onEvent(OnboardingEvent.OnContinue)
                                }
                            } else if (type == SingleSelectType.EXPERIENCE && uiState.experience != null) {
                                vm.onEvent(OnboardingEvent.OnContinue)
                            }
                        },
                        uiState.dailyMoment,
                        { vm.onEvent(OnboardingEvent.OnDailyMomentSelected(it)) },
                        uiState.experience,
                        { vm.onEvent(OnboardingEvent.OnExperienceSelected(it)) }
                    )

                    is OnboardingItem.TimeInputItem -> TimeInputPage(
                        Modifier.fillMaxSize(),
                        paddingValues,
                        item,
                        uiState.time,
                        { showTimePicker = true },
                        { vm.onEvent(OnboardingEvent.OnContinue) },
                        {
                            // The second callback above continues without setting a reminder. This
                            // third one branches on API 33 (TIRAMISU), where posting notifications
                            // needs a runtime permission, so `vm` requests it and the result comes
                            // back through the launcher. Below API 33 it schedules directly with
                            // the `uiState.time` value read at the moment of the tap, then
                            // continues.
                            Timber.d("inside onContinue")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                vm.requestReminderPermission()
                            } else {
                                vm.scheduleReminder(uiState.time)
                                vm.onEvent(OnboardingEvent.OnContinue)
                            }
                        }
                    )

                    else -> {}
                }
            }
        }

        // Drawn above the crossfade; dismissing outside the dialog closes it without saving.
        if (showTimePicker) {
            BasicAlertDialog(onDismissRequest = { showTimePicker = false }) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = MaterialTheme.shapes.extraLarge,
                    color = ColorSurface
                ) {
                    Column(modifier = Modifier.padding(24.dp)) {
                        TitleText(stringResource(2131886901), fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.height(16.dp))
                        TimePicker(
                            state = timeState,
                            modifier = Modifier,
                            colors = TimePickerDefaults.colors(
                                periodSelectorSelectedContainerColor = ColorAccent,
                                periodSelectorUnselectedContainerColor = ColorSurface,
                                periodSelectorBorderColor = ColorBorder,
                                periodSelectorSelectedContentColor = ColorSurface,
                                periodSelectorUnselectedContentColor = ColorText,
                                timeSelectorUnselectedContainerColor = ColorSelectorBackground,
                                timeSelectorUnselectedContentColor = ColorText,
                                timeSelectorSelectedContainerColor = ColorSelectorBackground,
                                timeSelectorSelectedContentColor = ColorText
                            )
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Cancel discards the choice, but `timeState` is remembered at screen
                            // level, so reopening the picker shows the last edited values.
                            TextButton(onClick = { showTimePicker = false }) {
                                Text(stringResource(android.R.string.cancel))
                            }
                            // `TimePickerState` reports the hour in 24-hour form (0–23), so
                            // picking 7 PM gives hour 19 and `LocalTime` 19:00.
                            TextButton(onClick = {
                                vm.onEvent(OnboardingEvent.OnTimeChanged(LocalTime.of(timeState.hour, timeState.minute)))
                                showTimePicker = false
                            }) {
                                Text(stringResource(android.R.string.ok))
                            }
                        }
                    }
                }
            }
        }

        if (showPostNotificationRationaleDialog.first) {
            val permission = showPostNotificationRationaleDialog.second
            // Only `POST_NOTIFICATIONS` is accepted here; any other permission throws during
            // composition.
            if (permission != "android.permission.POST_NOTIFICATIONS") {
                throw IllegalArgumentException("Unknown permission: $permission")
            }
            // `isPermanentlyDenied` is true whenever the system advises against showing a
            // rationale, which is the case after a permanent denial and also before the first
            // request. OK hides the dialog and asks `vm` to request again, dismiss only hides it,
            // and the settings button opens the app's system settings.
            PermissionDialog(
                permissionTextProvider = NotificationPermissionTextProvider(),
                isPermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission),
                onDismiss = { showPostNotificationRationaleDialog = Pair(false, permission) },
                onOkClick = {
                    showPostNotificationRationaleDialog = Pair(false, permission)
                    vm.requestReminderPermission()
                },
                onGoToAppSettingsClick = { mainActivity.openAppSettings() }
            )
        }
    }
}
