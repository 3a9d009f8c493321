/*
 * Two sync calls, pullChanges and pushChanges, each taking only a Continuation.
 */
package app.api;

import kotlin.coroutines.Continuation;

public interface SyncApi {
    Object pullChanges(Continuation continuation);

    Object pushChanges(Continuation continuation);
}
