package app.auth2

import com.google.firebase.auth.FirebaseAuth
import javax.inject.Inject

/** The signed-in account, over Firebase Authentication. */
class AuthRepository @Inject constructor() {
    private val auth = FirebaseAuth.getInstance()

    fun isLoggedIn(): Boolean = auth.currentUser != null

    fun userId(): String = auth.currentUser?.uid.orEmpty()
}
