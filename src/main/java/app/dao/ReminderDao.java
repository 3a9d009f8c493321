package app.dao;

import app.entity.Reminder;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for reminders. Reads are Flows, and the Object-returning methods are suspend functions
 * as seen from Java, which finish through the Continuation.
 */
public interface ReminderDao {
    Flow<List<Reminder>> getAll();

    Flow<Reminder> getById(long id);

    Object insert(Reminder reminder, Continuation<? super Unit> $completion);

    Object update(Reminder reminder, Continuation<? super Unit> $completion);

    Object delete(Reminder reminder, Continuation<? super Unit> $completion);

    Object deleteAll(Continuation<? super Unit> $completion);

    Object count2(Continuation<? super Long> $completion);
}
