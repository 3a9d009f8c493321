/*
 * History operations in continuation-passing form: each takes a Kotlin Continuation and returns an
 * untyped Object.
 */
package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface HistoryApi {

    Object fetchHistory(Continuation continuation);

    Object saveHistory(List list, Continuation continuation);

    Object clearHistory(Continuation continuation);

    Object syncHistory(Continuation continuation);
}
