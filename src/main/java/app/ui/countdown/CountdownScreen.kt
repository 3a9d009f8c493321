/*
 * Shows the countdown screen. It collects the view model's remaining milliseconds and hands them
 * to StopCountDown for display. It calls onCountDownCompleted once the value reaches zero or
 * below.
 */
package app.ui.countdown

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components.CloseButton
import com.bravario.bend.app.MainActivity
import kotlinx.coroutines.delay

@Composable
fun CountdownScreen(
    mainActivity: MainActivity,
    viewModel: CountdownViewModel = hiltViewModel(),
    onCountDownCompleted: () -> Unit
) {
    val countdownMillis by viewModel.countdownMillisFlow.collectAsState()

    // The effect is keyed on the value, so each change cancels any pending delay and re-checks.
    // The half-second delay keeps "start" on screen before completing.
    LaunchedEffect(countdownMillis) {
        if (countdownMillis <= 0L) {
            delay(500)
            onCountDownCompleted()
        }
    }

    Scaffold(
        modifier = Modifier.windowInsetsPadding(
            WindowInsets.systemBars
        ),
        topBar = { CloseButton { mainActivity.onBackPressed() } }
    ) { padding ->
        StopCountDown(
             modifier =  Modifier.padding(padding),
            countDownMillis =  countdownMillis,
            onStop = viewModel::stopCountDown)
    }
}
