package app.api;

import app.routine3.DataDalneZo;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Profile access: suspend calls plus Flow streams that observe a profile and a routine.
 */
public interface ProfileApi {

    Object fetchProfile(String str, Continuation continuation);

    Object fetchCurrentProfile(Continuation continuation);

    Object deleteProfile(String str, Continuation continuation);

    /**
     * Returns a Flow to observe rather than a one-off result, so it takes no Continuation.
     */
    Flow observeProfile();

    Object syncProfile(Continuation continuation);

    Object insertRoutine(DataDalneZo routineEntity, Continuation continuation);

    Object updateRoutine(DataDalneZo routineEntity, Continuation continuation);

    Object deleteRoutine(String id, Continuation continuation);

    Flow observeRoutine(String str);
}
