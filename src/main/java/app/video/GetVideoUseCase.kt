package app.video

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/** A stretch's video, where the app keeps it in its files; null while it has none there. */
class GetVideoUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    suspend operator fun invoke(id: Long): File? = File(context.filesDir, "$id.mp4").takeIf { it.exists() }
}
