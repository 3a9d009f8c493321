package app.api;

import kotlin.coroutines.Continuation;

/**
 * Sign-in and sign-up calls, both taking username and password in suspend style.
 */
public interface AuthApi {

    Object signIn(String username, String password, Continuation continuation);

    Object signUp(String username, String password, Continuation continuation);
}
