/*
 * A suspend call giving the current FirebaseUser, or null.
 */
package auth

import com.google.firebase.auth.FirebaseUser

/**
 * Resolves the current session on each call.
 */
interface Resolver {

    suspend fun resolve(): FirebaseUser?
}
