/*
 * Fetches a video as a File: a name missing locally is downloaded and handed to saveVideoToCache,
 * while a known one is read from local storage and then touched.
 */
package repository

import android.content.Context
import app.storage2.saveVideoToCache
import app.videocache.RemoteStorage
import app.videocache.VideoStorage
import java.io.File
import kotlinx.coroutines.flow.first

class FileRepository(
    private val context: Context,
    private val localDataSource: VideoStorage,
    private val remoteStorage: RemoteStorage
) : SetDateLastOpenedUseCase {
    override suspend fun fetch(name: String) : File? {
        if (localDataSource.hasVideo(name) == false) {
            // A failed download makes fetch return null.
            val fileBytes = remoteStorage.download(name).getOrNull() ?: return null
            return saveVideoToCache(context, fileBytes)
        }

        val file = localDataSource.observeVideo(name).first()
        localDataSource.touch(name)
        return file
    }
}
