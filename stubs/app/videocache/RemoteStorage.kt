// Stand-in for the remote file storage the exercise videos are downloaded from (a hosted service,
// not available here). It serves the placeholder clips packed with the app as raw resources, the
// video named "7" as res/raw/video_7.mp4; a name with no clip fails as a missing remote file would.
package app.videocache

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileNotFoundException
import javax.inject.Inject

class RemoteStorage @Inject constructor(@ApplicationContext private val context: Context) {
    suspend fun download(name: String): Result<ByteArray> = runCatching {
        val id = context.resources.getIdentifier("video_$name", "raw", context.packageName)
        if (id == 0) throw FileNotFoundException(name)
        context.resources.openRawResource(id).use { it.readBytes() }
    }
}
