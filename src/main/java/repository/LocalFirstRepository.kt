/*
 * Returns a video File from local storage, first downloading and saving it there when the store
 * lacks it; a failed download returns null.
 */
package repository

import app.videocache.RemoteStorage
import app.videocache.VideoStorage
import java.io.File
import kotlinx.coroutines.flow.first

class LocalFirstRepository(
    private val localDataSource: VideoStorage,
    private val remoteStorage: RemoteStorage
) : SetDateLastOpenedUseCase {
    override suspend fun fetch(name: String): File? {
        if (localDataSource.hasVideo(name) == false) {
            // Download from network
            val fileBytes = remoteStorage.download(name).getOrNull() ?: return null

            // Cache
            localDataSource.saveVideo(name, fileBytes)
        }

        // first() suspends until the flow emits and takes only that first value.
        val fileFlow = localDataSource.observeVideo(name)
        return fileFlow.first()
    }
}
