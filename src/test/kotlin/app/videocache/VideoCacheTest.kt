/*
 * Tests the video repository on a disk shadow that only has room for 3,000 bytes of .mp4 files. A
 * fetch returns the title's file under filesDir, downloading it only when it is not cached, and
 * the DAO records each title's last use. The test expects that fetching another title on a full
 * disk drops the least recently used video.
 */
package app.videocache

import android.content.Context
import android.os.StatFs
import androidx.test.core.app.ApplicationProvider
import app.di.database.DaoModule
import app.di.database.DatabaseModule
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStatFs

/** A disk that holds 3,000 bytes of videos. */
@Implements(StatFs::class)
class SmallDisk : ShadowStatFs() {
    @Implementation override fun getBlockSizeLong() = 1L
    /**
     * With 1-byte blocks, available space is 3,000 minus the total size of the .mp4 files now in
     * filesDir, so each cached video shrinks it. listFiles returning null, when filesDir is
     * missing, makes !! throw.
     */
    @Implementation override fun getAvailableBlocksLong(): Long = 3_000L - ApplicationProvider.getApplicationContext<Context>()
        .filesDir.listFiles { file -> file.extension == "mp4" }!!.sumOf { it.length() }
}

/** The videos as the instructions fetch them: downloaded once, then from the app's files. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SmallDisk::class])
class VideoCacheTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dao = DaoModule.provideLocalVideoDao(DatabaseModule.provideAppDatabase(context))
    private val videos = DaoModule.provideVideoRepository(DaoModule.provideVideoStorage(context, dao), RemoteStorage(context))

    @Test
    fun aVideoIsFetchedOnceThenServedFromTheCacheAndTheLeastRecentlyUsedIsDropped() = runBlocking {
        val first = videos.fetch("1")!!
        // The cached file is named after the title.
        assertEquals(File(context.filesDir, "1.mp4"), first)
        // Overwriting the content lets the next fetch prove it was served from disk rather than
        // downloaded again.
        first.writeText("cached")
        val cachedAt = dao.getByTitle("1").first()!!
        assertEquals("cached", videos.fetch("1")!!.readText())
        // A cache hit still refreshes the last-use date.
        assertTrue(dao.getByTitle("1").first()!!.lastUseDate > cachedAt.lastUseDate)

        videos.fetch("5")
        videos.fetch("1")
        videos.fetch("2")
        // After fetching 5, then 1, then 2, only 1 and 2 remain, ordered by last use, and the file
        // for 5 is deleted.
        assertEquals(listOf("1", "2"), dao.getAllOrderedByLastUse().first().map { it.videoTitle })
        assertFalse(File(context.filesDir, "5.mp4").exists())
        // A fetch that yields no video returns null rather than throwing.
        assertEquals(null, videos.fetch("13"))
    }
}
