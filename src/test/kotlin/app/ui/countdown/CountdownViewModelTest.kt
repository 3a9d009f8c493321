/*
 * Lets CountdownViewModel run on real time for up to 8 s. Its remaining-millis value is sampled
 * every 50 ms, and the test checks that it reaches zero and that 1,500 was one of the values seen.
 */
package app.ui.countdown

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CountdownViewModelTest {

    @Test
    fun countdownRunsOutFromThreeSeconds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = CountdownViewModel(app, AppPreferences(app))
        val seen = mutableSetOf<Long>()
        val end = System.currentTimeMillis() + 8000
        // Stops once the value reaches zero or 8 s of real time have passed.
        while (viewModel.countdownMillisFlow.value > 0L && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            seen += viewModel.countdownMillisFlow.value
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
        assertEquals(0L, viewModel.countdownMillisFlow.value)
        // Sampling every 50 ms must have caught 1,500, so that value is held long enough to be
        // observed.
        assert(seen.contains(1500L)) { "ticks seen: $seen" }
    }
}
