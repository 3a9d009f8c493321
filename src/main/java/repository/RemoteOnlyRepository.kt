/*
 * Downloads the video on every fetch and passes its bytes to saveVideoToCache without using a
 * VideoStorage; a failed download yields null.
 */
package repository

import android.content.Context
import app.storage2.saveVideoToCache
import app.videocache.RemoteStorage
import java.io.File

class RemoteOnlyRepository(
    private val context: Context,
    private val remoteStorage: RemoteStorage
) : SetDateLastOpenedUseCase {
    override suspend fun fetch(name: String) : File? {
        val fileBytes = remoteStorage.download(name).getOrNull() ?: return null
        return saveVideoToCache(context, fileBytes)
    }
}
