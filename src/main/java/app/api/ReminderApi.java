/*
 * Reminder calls in continuation-passing form; setExperience is the only one that takes an
 * argument besides the Continuation.
 */
package app.api;

import kotlin.coroutines.Continuation;

import onboarding2.Experience;

public interface ReminderApi {

    Object fetchReminders(Continuation continuation);

    Object setExperience(Experience experience, Continuation continuation);

    Object clearReminders(Continuation continuation);

    Object syncReminders(Continuation continuation);
}
