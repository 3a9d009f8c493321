/*
 * Holds at most one MediaPlayer for a sound resource. initialize creates it only when none exists,
 * play starts it, and release stops and frees it, then clears the field so initialize can create a
 * new one.
 */
package sound

import android.content.Context
import android.media.MediaPlayer
import app.analytics.Analytics

class SoundPlayer {

    private var mediaPlayer: MediaPlayer? = null

    fun initialize(context: Context, soundResId: Int) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, soundResId)
        }
    }

    fun play() {
        Analytics.log("media: $mediaPlayer")
        mediaPlayer?.start()
    }

    fun release() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
