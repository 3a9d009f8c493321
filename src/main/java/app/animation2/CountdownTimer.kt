/*
 * Cycles through a set of image ids on a java.util.Timer and publishes the current id through a
 * StateFlow. start picks one of three loop patterns from the animation type's pattern and period,
 * or only logs analytics when the period is not positive. Each loop start replaces any running
 * timer, while currentIndex carries over between starts until reset zeroes it.
 */
package app.animation2

import android.os.Bundle
import app.analytics.Analytics
import app.animation.AnimationPattern
import app.animation.ImageAnimationType
import app.analytics.Logger
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Timer
import java.util.TimerTask

/**
 * When images is null, every loop method returns before touching the timer.
 */
class CountdownTimer(private val images: Set<Int>?) {

    private var timer: Timer? = null

    /**
     * The value stays null until the first tick, and the timer task then writes it from the Timer
     * thread.
     */
    private val mutableState: MutableStateFlow<Int?> = MutableStateFlow(null)
    val state: StateFlow<Int?> = mutableState.asStateFlow()
    /**
     * This counts ticks rather than positions, and each pattern maps it to an element with its own
     * arithmetic.
     */
    private var currentIndex = 0

    private fun startLoop(period: Long) {
        images ?: return

        stopTimer()

        // With a delay of 0, the first image is published at once and the next one each period
        // milliseconds after.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // With 3 images, ticks 0, 1, 2 and 3 give elements 0, 1, 2 and 0.
                    mutableState.value = images.elementAt(currentIndex % images.size)
                    currentIndex++
                }
            }, 0, period)
        }
    }

    private fun startInverseLoop(period: Long) {
        images ?: return

        stopTimer()

        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // With 3 images, ticks 0, 1, 2 and 3 give elements 2, 1, 0 and 2.
                    mutableState.value =
                        images.elementAt((images.size - 1) - currentIndex % images.size)
                    currentIndex++
                }
            }, 0, period)
        }
    }

    private fun startZigZag(period: Long) {
        images ?: return

        stopTimer()

        timer = Timer().apply {

            schedule(object : TimerTask() {
                override fun run() {

                    Logger.log("Current image index: $currentIndex")

                    // Repeats the element indices 1, 2, 1, 0
                    val correctedIndex = when (currentIndex % 4) {
                        0 -> 1
                        1 -> 2
                        2 -> 1
                        3 -> 0
                        else -> 1
                    }

                    // This pattern only uses positions 0 to 2, so it requires at least three
                    // images and never shows any beyond the third.
                    mutableState.value =
                        images.elementAt(correctedIndex)
                    currentIndex++
                }
            }, 0, period)
        }
    }

    /**
     * Cancelling drops the scheduled ticks but keeps currentIndex, so the next loop continues the
     * count.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    fun start(animationType: ImageAnimationType) {

        // Timer.schedule rejects a non-positive period, so such types are only reported to both
        // analytics backends, and any running timer keeps going.
        if (animationType.period <= 0) {

            Analytics.getInstance().logEvent("animation_type: $animationType")

            Firebase.analytics.logEvent(
                "animation_type",
                Bundle().apply {
                    putString("object", animationType.toString())
                }
            )

            return
        }

        when (animationType.pattern) {
            AnimationPattern.LOOP -> startLoop(animationType.period)
            AnimationPattern.INVERSE_LOOP -> startInverseLoop(animationType.period)
            AnimationPattern.ZIG_ZAG -> startZigZag(animationType.period)
            // STATIC leaves the timer and the state exactly as they were.
            AnimationPattern.STATIC -> { /** Empty implementation */
            }
        }
    }

    /**
     * Unlike stopTimer, this also zeroes currentIndex, so the next pattern starts from its first
     * position while state keeps its last value.
     */
    fun reset() {
        timer?.cancel()
        timer = null
        currentIndex = 0
    }
}
