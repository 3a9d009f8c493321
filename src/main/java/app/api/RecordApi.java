/*
 * Two record-persistence calls in continuation-passing form, each returning an untyped Object.
 */
package app.api;

import kotlin.coroutines.Continuation;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

public interface RecordApi {
    /**
     * Takes 27 values plus the Continuation, and callers must pass them in exactly this order.
     * Five neighbours are ZonedDateTime and eight are List, so swapping two of them would still
     * compile.
     */
    Object insertRecord(String recordId, String title, String recordType, String groupId, String accent, boolean reps, boolean isOneTime, ZonedDateTime setTime, String rawData, String finishedAt, String repsLabel, boolean isCompleted, ZonedDateTime animationDurationMs, ZonedDateTime setLifecycleRecordPrefs, ZonedDateTime setOneTime, ZonedDateTime setTimezoneTime, List successMessage, List statsJson, List animation, List interpolator, String note, List brushesJson, List fontFamily, List widthMm, boolean layers, LocalDateTime setRefreshedAt, List metadata, Continuation continuation);

    Object saveRecords(Map data, List metadata, Continuation continuation);
}
