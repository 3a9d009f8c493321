/*
 * Plays one short two-pulse vibration on the default vibrator, obtained through VibratorManager on
 * API 31 and later and through VIBRATOR_SERVICE before that.
 */
package routines2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.O)
fun Context.vibrate() {
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(
            Context.VIBRATOR_MANAGER_SERVICE
        ) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // Millisecond timings alternate off and on: 0 off, 3 on, 175 off, 1 on.
    val pattern = longArrayOf(
        0, 3, 175, 1
    )


    // Repeat index -1 plays the pattern once.
    VibrationEffect.createWaveform(pattern, -1)?.let {
        vibrator.vibrate(it)
    }
        ?: vibrator.vibrate(pattern, -1)
}
