package app.function;

import kotlin.coroutines.Continuation;

import x4.EmailCredentials;

// Suspending call: the result is delivered through the continuation.
public interface Resolver {
    /**
     * Suspending call: the return value may be a suspension marker, with the real result then
     * delivered through the continuation.
     */
    Object resolve(EmailCredentials credentials, Continuation continuation);
}
