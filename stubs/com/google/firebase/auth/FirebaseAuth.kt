// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here:
// a small working account store kept in memory for the run (e-mail and password accounts). No server
// is reached and no e-mail is sent (a new address takes effect at once); failures carry Firebase's
// error codes.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    private val accounts = linkedMapOf<String, Pair<FirebaseUser, String>>()

    var currentUser: FirebaseUser? = null
        private set

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = task {
        check(email)
        if (accounts.containsKey(email)) throw FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use.")
        if (password.length < 6) throw FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.")
        val user = FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").take(28), email)
        accounts[email] = user to password
        currentUser = user
        AuthResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = task {
        check(email)
        val (user, stored) = accounts[email] ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this email.")
        if (stored != password) throw FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        currentUser = user
        AuthResult(user)
    }

    fun sendPasswordResetEmail(email: String): Task<Void?> = task {
        check(email)
        if (!accounts.containsKey(email)) throw FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this email.")
        null
    }

    fun signOut() {
        currentUser = null
    }

    internal fun update(user: FirebaseUser, email: String = user.email.orEmpty(), password: String? = null) {
        val (_, stored) = accounts.remove(user.email) ?: return
        user.email = email
        accounts[email] = user to (password ?: stored)
    }

    internal fun delete(user: FirebaseUser) {
        accounts.remove(user.email)
        if (currentUser == user) currentUser = null
    }

    private fun check(email: String) {
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
    }

    companion object {
        private val instance = FirebaseAuth()
        /**
         * Needs no initialized FirebaseApp, unlike Firebase, whose getInstance throws without one.
         */
        @JvmStatic fun getInstance() = instance

        /**
         * Returns a task that has already finished, so its result can be read at once; Firebase's
         * tasks finish later, and reading result before then throws.
         */
        internal fun <T> task(block: () -> T): Task<T> =
            try { Tasks.forResult(block()) } catch (e: FirebaseAuthException) { Tasks.forException(e) }
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, email: String) {
    var email: String? = email
        internal set
    fun verifyBeforeUpdateEmail(newEmail: String): Task<Void?> = FirebaseAuth.task {
        auth.update(this, email = newEmail)
        null
    }

    /**
     * Asks for no recent sign-in, where Firebase can fail with a recent-login error.
     */
    fun updatePassword(password: String): Task<Void?> = FirebaseAuth.task {
        if (password.length < 6) throw FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.")
        auth.update(this, password = password)
        null
    }

    fun delete(): Task<Void?> = FirebaseAuth.task {
        auth.delete(this)
        null
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
