/*
 * Runs a short countdown for the screen. On creation it loads a click sound, reads the
 * subscription flag once, and then starts a timer. Each timer tick publishes the remaining
 * milliseconds to a StateFlow that the screen collects. Subscribers also hear a click on each tick
 * whose value is non-negative. The done callback forces the value to 0, so the screen's completion
 * check can fire even if the last tick was above zero.
 */
package app.ui.countdown

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.prefs.SettingsPrefsStore
import sound.SoundPlayer
import timer.CountdownTimer
import com.bravario.bend.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CountdownViewModel @Inject constructor(
    application: Application,
    settingsPref: SettingsPrefsStore
) : AndroidViewModel(application) {
    private var soundPlayer = SoundPlayer()

    private val _countdownMillis = MutableStateFlow(3000L)
    val countdownMillisFlow = _countdownMillis.asStateFlow()
    /**
     * The timer is given 3500 ms, while the flow shows 3000 ms before the first tick arrives.
     */
    private val countdownTimer = CountdownTimer(
        delay = 0,
        period = 1000,
        remaining = 3500
    )

    init {
        soundPlayer.initialize(
            getApplication<Application>().applicationContext,
            R.raw.button_click
        )

        viewModelScope.launch {
            // first() reads only the current subscription value, so a later change does not alter
            // a countdown already running.
            val isPremium = settingsPref.subscriptionActiveFlow.first()
            launchCountdown(isPremium)
        }
    }

    fun stopCountDown() {
        soundPlayer.release()
    }

    private fun launchCountdown(isPremium: Boolean) {
        _countdownMillis.value = 3000L

        countdownTimer.setOnTick { millis ->
            _countdownMillis.value = millis
            if (millis >= 0 && isPremium) {
                soundPlayer.play()
            }
        }

        // Writing 0 here satisfies the screen's <= 0 check regardless of the last tick value.
        countdownTimer.setOnDone {
            _countdownMillis.value = 0
        }

        countdownTimer.play()
    }

    override fun onCleared() {
        super.onCleared()
        stopCountDown()
        countdownTimer.reset()
    }

}
