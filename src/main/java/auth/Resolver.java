package auth;

import kotlin.coroutines.Continuation;

/**
 * Resolve is a suspend-style call that takes a Continuation and returns an Object.
 */
public interface Resolver {

    Object resolve(Continuation continuation);
}
