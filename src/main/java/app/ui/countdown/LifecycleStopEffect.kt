/*
 * Renders the countdown number and runs onStop when the host lifecycle receives ON_STOP. The
 * observer is registered for each lifecycle owner and removed on dispose. rememberUpdatedState
 * lets the observer call the newest onStop without registering again. The displayed text rounds
 * milliseconds up to whole seconds, and a value of 0 shows "start" in smaller type.
 */
package app.ui.countdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player.ui.BodyText
import kotlin.math.ceil
import timber.log.Timber

@Composable
fun StopCountDown(modifier: Modifier,
                  countDownMillis: Long,
                  lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
                  onStop: () -> Unit
) {
    // Without this, the observer would keep calling the onStop captured on first composition until
    // the owner changes.
    val currentOnStop by rememberUpdatedState(onStop)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                currentOnStop()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    Box(
        modifier = modifier.fillMaxSize().padding(bottom = 150.dp),
        contentAlignment = Alignment.Center
    ) {
        // Float division plus ceil rounds up: 2100 ms gives ceil(2.1)=3, and 1 ms still shows 1.
        // Only values from 0 down to just above -1000 give 0.
        val seconds = ceil(countDownMillis / 1000f).toInt()
         val countDownText = if (
            seconds == 0
        ) {
            Timber.d("initialCountDown: " + countDownMillis + ", " + (countDownMillis / 1000 == 0L))
            "start"
        } else {
            seconds.toString()
        }
        // Digits are drawn at 110 sp with 110 dp top padding, while "start" drops to 50 sp and
        // sits lower with 160 dp.
        BodyText(
            countDownText,
            Modifier.padding(top = if (seconds >= 1) 110.dp else 160.dp),
            if (seconds >= 1) 110.sp else 50.sp,
            FontWeight.Bold
        )
    }
}
