/*
 * Creates an ExoPlayer for each file, listens to it while composed, and draws its frames into a
 * TextureView hosted through AndroidView.
 */
package app.videoplayer

import android.net.Uri
import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.io.File

/** Plays a video file silently on a loop; tells when it is ready to show and when it fails. */
@Composable
fun VideoPlayer(modifier: Modifier, file: File, onReady: (Boolean) -> Unit, onError: (PlaybackException) -> Unit) {
    val context = LocalContext.current
    // Keyed on the file: a new file builds a new player, and the DisposableEffect keyed on the
    // player then releases the old one.
    val player = remember(file) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            repeatMode = Player.REPEAT_MODE_ALL
            volume = 0f
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            // onReady(false) comes with every state other than ready, such as buffering or ended,
            // so callers can hide the video again.
            override fun onPlaybackStateChanged(playbackState: Int) = onReady(playbackState == Player.STATE_READY)
            override fun onPlayerError(error: PlaybackException) = onError(error)
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            // The listener is removed before release, so no callback reaches a composable that has
            // left.
            player.release()
        }
    }
    AndroidView(factory = { TextureView(it) }, modifier = modifier, update = { player.setVideoTextureView(it) })
}
