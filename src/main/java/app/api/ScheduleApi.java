package app.api;

import kotlin.coroutines.Continuation;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.List;

/**
 * Suspend-style schedule and account calls: each takes a Continuation and returns an Object,
 * either the result or a suspension marker.
 */
public interface ScheduleApi {

    Object fetchSchedule(Continuation continuation);

    Object fetchHistory(Continuation continuation);

    Object fetchProfile(Continuation continuation);

    Object fetchUser(Continuation continuation);

    Object updateName(String string, Continuation continuation);

    Object setNotifications(boolean enabled, Continuation continuation);

    Object fetchRoutines(Continuation continuation);

    Object fetchSettings(Continuation continuation);

    Object updateSound(boolean enabled, Continuation continuation);

    Object updateTimezone(String string, Continuation continuation);

    /**
     * Reminder, start, end and deadline times are passed as ZonedDateTime, so each keeps its zone.
     */
    Object updateReminderTime(ZonedDateTime zonedDateTime, Continuation continuation);

    Object updateVibration(boolean enabled, Continuation continuation);

    Object updateEmail(String string, Continuation continuation);

    Object updatePassword(String string, Continuation continuation);

    Object deleteAccount(Continuation continuation);

    Object updateLanguage(String string, Continuation continuation);

    Object logout(Continuation continuation);

    Object refreshToken(Continuation continuation);

    /**
     * The order list is passed as given, with its element type unchecked.
     */
    Object saveOrder(List order, Continuation continuation);

    Object updateTitle(String string, Continuation continuation);

    Object setEnabled(boolean enabled, Continuation continuation);

    Object clearCache(Continuation continuation);

    Object fetchReminders(Continuation continuation);

    Object setStartTime(ZonedDateTime zonedDateTime, Continuation continuation);

    Object setEndTime(ZonedDateTime zonedDateTime, Continuation continuation);

    Object resetData(Continuation continuation);

    /**
     * The last-sync time is a LocalDateTime, with no zone, unlike the other times here.
     */
    Object setLastSync(LocalDateTime localDateTime, Continuation continuation);

    Object fetchStats(Continuation continuation);

    Object setDeadline(ZonedDateTime zonedDateTime, Continuation continuation);
}
