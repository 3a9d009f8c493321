/*
 * Declares storage of video bytes by title. hasVideo, cacheVideo and touch are defaults built on
 * the other methods, so implementers need only supply those.
 */
package app.videocache

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The videos kept in the app's files, each under its title, with the time it was last used. */
interface VideoStorage {
    suspend fun getVideo(title: String): Boolean
    suspend fun hasVideo(title: String): Boolean = getVideo(title)
    suspend fun saveVideo(title: String, bytes: ByteArray)
    suspend fun cacheVideo(name: String, videoBytes: ByteArray) = saveVideo(name, videoBytes)
    suspend fun updateVideo(title: String, bytes: ByteArray)
    suspend fun deleteVideo(title: String)

    /** Each file the flow gives marks the video as used. */
    suspend fun observeVideo(title: String): Flow<File?>
    suspend fun touch(title: String) {
        // Reading just the first file is enough, since each file the flow gives marks the video as
        // used.
        observeVideo(title).first()
    }
}
