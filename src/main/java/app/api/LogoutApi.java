/*
 * A single logout call that takes a Kotlin Continuation and returns Object.
 */
package app.api;

import kotlin.coroutines.Continuation;

public interface LogoutApi {

    Object logout(Continuation continuation);
}
