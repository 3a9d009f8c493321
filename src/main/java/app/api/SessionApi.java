/*
 * Session lifecycle calls in continuation-passing form, each returning an untyped Object. Most
 * take only a Continuation; saveStats also takes a RoutineStats, and scheduleSession takes a time
 * and a Routine.
 */
package app.api;

import app.routine4.Routine;
import app.routine4.RoutineStats;

import kotlin.coroutines.Continuation;

import java.time.ZonedDateTime;

public interface SessionApi {

    Object startSession(Continuation continuation);

    Object endSession(Continuation continuation);

    Object pauseSession(Continuation continuation);

    Object resumeSession(Continuation continuation);

    Object fetchSession(Continuation continuation);

    Object cancelSession(Continuation continuation);

    Object completeSession(Continuation continuation);

    Object getActiveSession(Continuation continuation);

    Object saveStats(RoutineStats routineStats, Continuation continuation);

    /**
     * A ZonedDateTime carries its own zone, so the requested instant does not depend on the
     * device's default zone.
     */
    Object scheduleSession(ZonedDateTime zonedDateTime, Routine routine, Continuation continuation);

    Object clearSessions(Continuation continuation);

    Object syncSessions(Continuation continuation);
}
