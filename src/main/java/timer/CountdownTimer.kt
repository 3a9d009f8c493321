/*
 * Counts a duration down on a java.util.Timer thread, lowering remaining by period on each tick
 * and publishing IDLE, PLAYING, PAUSED and STOPPED through a StateFlow. Public calls lock on the
 * instance, and the tick and done callbacks run on the timer thread. pause keeps remaining, so
 * play resumes from there, while stop and cancelTimer restore it to totalTime.
 */
package timer

import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CountdownTimer(private val delay: Long, val period: Long, remaining: Long) {
    var remaining: Long = remaining
        private set
    private var totalTime: Long = remaining
    private var onTick: ((Long) -> Unit)? = null
    private var onDone: (() -> Unit)? = null

    private val state = MutableStateFlow(PlaybackState.IDLE)
    private var timer: Timer? = null

    val stateFlow: StateFlow<PlaybackState> = state.asStateFlow()

    private fun changeState(playbackState: PlaybackState){
        this.state.value = playbackState
    }

    fun clearCallbacks() {
        synchronized(this) {
            onDone = null
            onTick = null
        }
    }

    fun pause() {
        synchronized(this) {
            timer?.cancel()
            changeState(PlaybackState.PAUSED)
        }
    }

    fun setTotalTime(time: Long) {
        synchronized(this) {
            totalTime = time
            remaining = totalTime
        }
    }

    fun setOnDone(onDone: () -> Unit) {
        this.onDone = onDone
    }

    fun setOnTick(onTick: ((Long) -> Unit)) {
        this.onTick = onTick
    }

    fun play(onFinish: (() -> Unit)? = null) {
        synchronized(this) {
            if (remaining > 0) {
                timer?.cancel()
            }
            changeState(PlaybackState.PLAYING)
            // Take period 1000 and remaining 3000: the ticks report 2000, 1000 and 0, and at 0
            // stop restores 3000 and sets STOPPED, then onDone runs. With remaining 2500, the
            // ticks report 1500, 500 and -500 before stopping.
            timer = timer(name = null, daemon = false, initialDelay = delay, period = period) {
                // This holds only on the first tick of a run that began from the full total, so a
                // run resumed after pause does not invoke onFinish.
                if (remaining == totalTime) {
                    onFinish?.invoke()
                }
                remaining -= period
                onTick?.invoke(remaining)
                if (remaining <= 0) {
                    stop()
                    onDone?.invoke()
                }
            }
        }
    }

    fun stop() {
        synchronized(this) {
            timer?.cancel()
            remaining = totalTime
            changeState(PlaybackState.STOPPED)
        }
    }

    fun reset() {
        synchronized(this) {
            stop()
            clearCallbacks()
        }
    }

    fun cancelTimer() {
        synchronized(this) {
            timer?.cancel()
            remaining = totalTime
        }
    }

}
