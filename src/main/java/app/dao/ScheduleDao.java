package app.dao;

import app.entity.RoutineEntity;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for routines. Reads are Flows that emit again on change, and the Object-returning
 * methods are suspend functions that finish through the Continuation.
 */
public interface ScheduleDao {

    Flow<List<RoutineEntity>> getAll();

    Flow<RoutineEntity> getById(long id);

    Object insert(RoutineEntity routine, Continuation<? super Unit> $completion);

    Object delete(RoutineEntity routine, Continuation<? super Unit> $completion);

    Object deleteAll(Continuation<? super Unit> $completion);
}
