/*
 * Settings fetch and reset, each taking a Continuation and returning Object.
 */
package app.api;

import kotlin.coroutines.Continuation;

public interface SettingsApi {

    Object fetchSettings(Continuation continuation);

    Object resetSettings(Continuation continuation);
}
