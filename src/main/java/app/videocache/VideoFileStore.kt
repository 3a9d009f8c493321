/*
 * Caches video bytes as .mp4 files in the app's files directory, with one DAO row per title. Saves
 * and updates lock a per-title mutex, evict cached entries until reported free storage covers the
 * payload, then write the file and insert or update the row. Observers get a flow that turns the
 * DAO's existence signal into the file or null, refreshing the row's last-use date on each hit.
 */
package app.videocache

import android.content.Context
import app.data.local.LocalVideo
import app.dao.LocalVideoDao
import app.storage2.StorageInfo
import app.storage2.saveVideoToFiles
import java.io.File
import java.time.LocalDateTime
import java.util.WeakHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VideoFileStore(
    private val context: Context,
    private val videoDao: LocalVideoDao
) : VideoStorage {
    private fun String.toFileName() = "$this.mp4"

    /**
     * Per-title locks, so two writes of one title run one at a time while different titles proceed
     * in parallel; the map is only touched under its own monitor.
     */
    private val mutexes = WeakHashMap<String, Mutex>()

    private fun getMutex(id: String) = synchronized(mutexes) { mutexes.computeIfAbsent(id) { Mutex() } }

    // Evicts cached videos in the DAO's order until at least requiredBytes have been freed.
    private suspend fun hasEnoughSpace(requiredBytes: Long): Boolean {
        // Each file's size is added before it is deleted: with requiredBytes 100 and files of 60
        // and 50 bytes, both go, freed reaches 110 and later entries stay. A missing file adds 0.
        var freed = 0L

        val entries = videoDao.getAllOrderedByLastUse().first()

        for (entry in entries) {
            val file = File(context.filesDir, entry.videoTitle.toFileName())
            freed += file.length()

            deleteVideo(entry.videoTitle)

            if (freed >= requiredBytes) return true
        }

        // Reached after every entry was deleted; with no entries this is false for any positive
        // requirement, and the caller throws.
        return freed >= requiredBytes
    }

    override suspend fun deleteVideo(title: String) {
        File(context.filesDir, title.toFileName()).delete()
        videoDao.deleteByTitle(title)
    }


    override suspend fun getVideo(title: String): Boolean {
        return videoDao.existsByTitle(title).first()
    }

    override suspend fun saveVideo(title: String, bytes: ByteArray) {
        getMutex(title)?.withLock {
            // An already cached title is left as is; only updateVideo overwrites the file.
            if (this.getVideo(title)) return

            val requiredBytes = bytes.size.toLong()

            var availableStorage = StorageInfo.getAvailableStorageBytes(context)

            // Free storage is re-read after each eviction pass, because the file system, not the
            // freed tally, decides whether the bytes fit.
            while (availableStorage < requiredBytes) {
                if (!hasEnoughSpace(requiredBytes)) throw Exception("Not enough space to store the new video")
                availableStorage = StorageInfo.getAvailableStorageBytes(context)
            }

            val entry = LocalVideo(
                videoTitle = title,
                cachedDate = LocalDateTime.now(),
                lastUseDate = LocalDateTime.now()
            )

            // The file is written before the DAO row is inserted, so an observer never sees the
            // title before its file exists.
            saveVideoToFiles(context, title.toFileName(), bytes)
            videoDao.insert(entry)
        }
    }

    override suspend fun observeVideo(title: String) = VideoFlow(videoDao.existsByTitle(title), title)

    override suspend fun updateVideo(title: String, bytes: ByteArray) {
        getMutex(title)?.withLock {
            // Without a row there is nothing to update, and nothing is written.
            val entity = videoDao.getByTitle(title).first() ?: return@withLock

            val requiredBytes = bytes.size.toLong()

            var availableStorage = StorageInfo.getAvailableStorageBytes(context)

            while (availableStorage < requiredBytes) {
                if (!hasEnoughSpace(requiredBytes)) throw Exception("Not enough space to update the video")
                availableStorage = StorageInfo.getAvailableStorageBytes(context)
            }

            val updated = entity.copy(
                cachedDate = LocalDateTime.now(),
                lastUseDate = LocalDateTime.now()
            )

            saveVideoToFiles(context, title.toFileName(), bytes)

            // Eviction above can delete this very title's row, so existence is checked again and
            // the row re-inserted if it is gone.
            if (videoDao.existsByTitle(title).first()) videoDao.update(updated) else videoDao.insert(updated)
        }
    }

    inner class VideoFlow(
        private val flow: Flow<Boolean>,
        private val title: String,
    ) : Flow<File?> {
        override suspend fun collect(collector: FlowCollector<File?>) {
            flow.collect(VideoFlowCollector(collector))
        }

        private inner class VideoFlowCollector(
            private val downstream: FlowCollector<File?>
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                if (!value) {
                    downstream.emit(null)
                    return
                }

                // The row is read again because it may have been deleted after true was emitted; a
                // missing row yields null.
                val entity = videoDao.getByTitle(title).first()
                if (entity == null) {
                    downstream.emit(null)
                    return
                }

                videoDao.update(
                    entity.copy(lastUseDate = LocalDateTime.now())
                )

                downstream.emit(File(context.filesDir, title.toFileName()))
            }
        }
    }
}
