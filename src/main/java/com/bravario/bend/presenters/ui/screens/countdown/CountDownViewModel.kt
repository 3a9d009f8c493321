/*
 * Runs a countdown ticker and publishes the remaining milliseconds through countDownFlow, with an
 * optional beep. The beep is loaded at construction. The preference is read once, and then the
 * ticker starts. onCleared releases the sound and cancels the ticker.
 */
package com.bravario.bend.presenters.ui.screens.countdown

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import audio.SoundPlayer

import com.bravario.bend.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import preferences.PlayCountDownSound

import settings.SettingsPrefStore

import timer.CountDownTicker

class CountDownViewModel(application: Application, settingsPref: SettingsPrefStore) :
    AndroidViewModel(application) {

    private val soundPlayer = SoundPlayer()

    /**
     * Starts at 3000 so observers see a full countdown before the first tick arrives.
     */
    private val _countDownFlow = MutableStateFlow(3_000L)
    val countDownFlow: StateFlow<Long> = _countDownFlow.asStateFlow()

    private val countDownTimer = CountDownTicker(0L, 1_000L, 3_500L)

    init {
        soundPlayer.load(application.applicationContext, R.raw.single_beep)

        viewModelScope.launch {
            // first() takes only the current preference value, so turning the sound on or off
            // later does not affect this countdown.
            val playSound = PlayCountDownSound.enabledFlow().first()
            startCountDown(playSound)
        }
    }

    private fun startCountDown(playSound: Boolean) {
        // Resets the value each time the countdown starts, so a restart begins from 3000 again.
        _countDownFlow.value = 3_000L

        countDownTimer.apply {
            setOnTick { millisUntilFinished ->
                _countDownFlow.value = millisUntilFinished

                // Beeps on every tick with a non-negative remaining time, but only when the sound
                // preference was enabled at start.
                if (millisUntilFinished >= 0L && playSound) {
                    soundPlayer.play()
                }
            }

            // Called when the timer finishes
            setOnFinish { _countDownFlow.value = 0L }

            start()
        }
    }

    override fun onCleared() {
        super.onCleared()
        releaseSound()
        // Cancelling here stops ticks from writing to the flow or playing the released sound after
        // the ViewModel is cleared.
        countDownTimer.cancel()
    }

    fun releaseSound() {
        soundPlayer.release()
    }
}
