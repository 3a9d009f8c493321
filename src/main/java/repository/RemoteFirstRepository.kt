/*
 * Downloads the video on every fetch, stores the bytes with cacheVideo, then returns the local
 * store's first emitted File; a failed download returns null and leaves local storage alone.
 */
package repository

import app.videocache.RemoteStorage
import app.videocache.VideoStorage
import java.io.File
import kotlinx.coroutines.flow.first

class RemoteFirstRepository(
    private val localDataSource: VideoStorage,
    private val remoteStorage: RemoteStorage
) : SetDateLastOpenedUseCase {
    override suspend fun fetch(name: String) : File? {
        val fileBytes = remoteStorage.download(name).getOrNull() ?: return null
        localDataSource.cacheVideo(name = name, videoBytes = fileBytes)

        val fileFlow = localDataSource.observeVideo(name)
        return fileFlow.first()
    }
}
