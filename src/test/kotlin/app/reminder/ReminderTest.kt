/*
 * Drives reminders through MainActivity's Compose UI and through the reminder broadcast. Results
 * are checked in Robolectric's AlarmManager and NotificationManager shadows and in the reminder
 * DAO. Notification permission and exact-alarm scheduling are granted at construction, so the app
 * already has them when the rules launch the activity. Expected trigger times are computed here as
 * epoch millis in the default zone, the same form the alarm shadow reports.
 */
package app.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.di.database.DatabaseModule
import com.bravario.bend.app.MainActivity
import com.bravario.bend.app.ManifestProviders
import com.bravario.bend.app.ReturningUser
import com.bravario.bend.domain.reminders.Reminder
import com.bravario.bend.domain.reminders.ReminderBroadcast
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/** Reminders from the profile menu: set up and edited, the alarm, the notification, and after a reboot. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ReminderTest {
    @get:Rule(order = 0) val providers = ManifestProviders()
    @get:Rule(order = 1) val returningUser = ReturningUser()
    /**
     * Order 2 launches the activity only after the provider and returning-user rules have run.
     */
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Opened lazily, so the database is first touched inside a test rather than at construction.
     */
    private val dao by lazy { DatabaseModule.provideAppDatabase(app).reminderDao() }

    init {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Trigger time in epoch millis of the earliest alarm the shadow holds, or null when none is
     * scheduled.
     */
    private fun nextAlarm() = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()?.triggerAtMs
    private fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private fun millis(at: LocalDateTime) = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** The first moment after now on one of [days] at [time], as the scheduler picks it. */
    private fun nextOf(days: Set<DayOfWeek>, time: LocalTime): Long {
        val now = LocalDateTime.now()
        // Tries today and the next seven days at [time], and takes the first that falls on one of
        // [days] and lies strictly after now. Example: days {MONDAY}, now Monday 09:00, time
        // 08:15: today's 08:15 is not after now, so the result is next Monday 08:15 (plusDays(7)).
        // An empty [days] makes first() throw.
        return millis((0..7L).map { now.toLocalDate().plusDays(it).atTime(time) }.first { it.dayOfWeek in days && it.isAfter(now) })
    }

    private fun setTime(hour: String, minute: String) {
        // The current time's text contains a colon, and tapping it opens the time picker.
        rule.onNodeWithText(":", substring = true).performClick()
        rule.onNodeWithContentDescription("for hour").performTextReplacement(hour)
        rule.onNodeWithContentDescription("for minutes").performTextReplacement(minute)
        // AM makes "7" and "8" morning hours.
        rule.onNodeWithText("AM").performClick()
        rule.onNodeWithText("OK").performClick()
    }

    @Test
    fun aReminderForTwoDaysIsStoredEditedAndSwitchedOff() {
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("profile").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("profile").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Daily reminders").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Daily reminders").performClick()
        // The only clickable node besides the back button opens a new reminder.
        rule.onNode(hasClickAction() and !hasContentDescription("back button")).performClick()
        // A new reminder repeats every day: keep Monday and Wednesday.
        listOf("T" to 0, "T" to 1, "F" to 0, "S" to 0, "S" to 1).forEach { (day, i) -> rule.onAllNodesWithText(day)[i].performClick() }
        setTime("7", "30")
        rule.onNodeWithText("Done").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("7:30 AM").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Every Mon, Wed").assertExists()

        // Tapping the stored reminder's title opens it for editing.
        rule.onNodeWithText("Daily stretch").performClick()
        setTime("8", "15")
        rule.onNodeWithText("Done").performClick()
        val days = setOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY)
        // The edit must move the alarm to the next Monday or Wednesday at 8:15.
        waitFor { nextAlarm() == nextOf(days, LocalTime.of(8, 15)) }
        // single() fails unless the edit updated the existing row rather than adding a second one.
        val stored = runBlocking { dao.getAll().first() }.single()
        assertEquals(days to LocalTime.of(8, 15), stored.days to stored.time)

        // The screen's only toggle switches the reminder off, which must leave no alarm scheduled.
        rule.onNode(isToggleable()).performClick()
        waitFor { nextAlarm() == null }
    }

    /**
     * Stores a 9:00 reminder only for tomorrow's weekday, then sends [action] explicitly to
     * ReminderBroadcast. Returns the trigger the receiver should schedule next: tomorrow at 9:00
     * local time.
     */
    private fun fire(action: String): Long {
        val tomorrow = LocalDate.now().plusDays(1)
        runBlocking { dao.insert(Reminder(title = "Neck", time = LocalTime.of(9, 0), days = setOf(tomorrow.dayOfWeek))) }
        app.sendBroadcast(Intent(app, ReminderBroadcast::class.java).setAction(action))
        return millis(tomorrow.atTime(9, 0))
    }

    /**
     * Polls [condition] for up to 10 s of real time, idling the main looper 10 ms each round. It
     * then asserts the condition once more, so a timeout fails on its final value.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(condition())
    }

    @Test
    fun theAlarmPostsTheNotificationAndSetsTheNextOne() {
        val next = fire("com.bravario.bend.presenters.REMINDER")
        // Posting and rescheduling are awaited together, so the test passes only when both have
        // happened.
        waitFor { notifications().isNotEmpty() && nextAlarm() == next }
        assertEquals("Time for your daily stretch.", notifications().single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun afterARebootTheAlarmIsSetAgain() {
        val next = fire(Intent.ACTION_BOOT_COMPLETED)
        waitFor { nextAlarm() == next }
        // A boot broadcast only reschedules; nothing is posted.
        assertTrue(notifications().isEmpty())
    }
}
