package app.ui.countdown

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.SettingsPrefsStore
import app.settings.SettingsStore
import app.sound.SoundPlayer
import timer.CountdownTimer
import com.bravario.bend.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CountdownViewModel(
    application: Application,
    settingsPref: SettingsPrefsStore
) : AndroidViewModel(application) {
    private var soundPlayer = SoundPlayer()

    /**
     * Starts at 3000 so the first frame shows "3" and not "start" before the timer's first tick.
     */
    private val _countdownMillis = MutableStateFlow(3000L)
    val countdownMillisFlow = _countdownMillis.asStateFlow()
    /**
     * Runs 3500 ms with 1000 ms ticks, a little longer than the 3000 ms shown.
     */
    private val countdownTimer = CountdownTimer(
        startMillis = 0,
        intervalMillis = 1000,
        durationMillis = 3500
    )

    init {
        soundPlayer.load(
            getApplication<Application>().applicationContext,
            R.raw.button_click
        )

        // Reads the premium flag once, so a later change has no effect on this countdown.
        viewModelScope.launch {
            val isPremium = SettingsStore.isPremiumFlow.first()
            launchCountdown(isPremium)
        }
    }

    fun stopCountDown() {
        soundPlayer.stop()
    }

    private fun launchCountdown(isPremium: Boolean) {
        _countdownMillis.value = 3000L

        // The click sound plays on each non-negative tick only for premium users.
        countdownTimer.onTick = { millis ->
            _countdownMillis.value = millis
            if (millis >= 0 && isPremium) {
                soundPlayer.play()
            }
        }

        // Forces zero at the end so the screen sees the completion value even if no tick reached
        // it.
        countdownTimer.onDone = {
            _countdownMillis.value = 0
        }

        countdownTimer.start()
    }

    override fun onCleared() {
        super.onCleared()
        stopCountDown()
        countdownTimer.reset()
    }

}
