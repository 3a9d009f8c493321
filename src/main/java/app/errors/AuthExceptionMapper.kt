/*
 * Converts an authentication exception into one whose message is a localized string. It looks up
 * the exception's error code in a table of string resource ids and reads the text through the
 * given Context. Exceptions of any other type are returned unchanged after being passed to an
 * optional callback.
 */
package app.errors

import android.content.Context
import com.bravario.bend.auth.domain.exceptions.BendAuthException
import com.google.firebase.auth.FirebaseAuthException

class AuthExceptionMapper(
    private val context: Context,
    private val exception: Exception
) {

    /**
     * Keys are compared with the exception's errorCode. Values are handed to context.getString, so
     * each must be a string resource id that exists at runtime.
     */
    private val errorMessages = mapOf(
        "ERROR_INVALID_CUSTOM_TOKEN" to 2131886319,
        "ERROR_CUSTOM_TOKEN_MISMATCH" to 2131886320,
        "ERROR_INVALID_CREDENTIAL" to 2131886318,
        "ERROR_INVALID_EMAIL" to 2131886322,
        "ERROR_WRONG_PASSWORD" to 2131886331,
        "ERROR_USER_MISMATCH" to 2131886328,
        "ERROR_REQUIRES_RECENT_LOGIN" to 2131886326,
        "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" to 2131886316,
        "ERROR_EMAIL_ALREADY_IN_USE" to 2131886321,
        "ERROR_CREDENTIAL_ALREADY_IN_USE" to 2131886317,
        "ERROR_USER_DISABLED" to 2131886327,
        "ERROR_USER_TOKEN_EXPIRED" to 2131886330,
        "ERROR_USER_NOT_FOUND" to 2131886329,
        "ERROR_INVALID_USER_TOKEN" to 2131886323,
        "ERROR_OPERATION_NOT_ALLOWED" to 2131886324,
        "ERROR_WEAK_PASSWORD" to 2131886325,
        "ERROR_EMAILS_MUST_MATCH" to 2131886312,
        "ERROR_EMPTY_SIGN_UP_FORM" to 2131886314,
        "ERROR_EMPTY_SIGN_IN_FORM" to 2131886313,
        "ERROR_INVALID_USERNAME" to 2131886333,
        "ERROR_NO_INTERNET_CONNECTION" to 2131886332
    )

    fun toUserException(unknownException: (Exception) -> Unit = {}): Exception {
        return when (exception) {
            is FirebaseAuthException, is BendAuthException -> {
                // The type is tested again here so that each branch can read its own errorCode.
                // The else branch is never reached.
                val resId = when (exception) {
                    is FirebaseAuthException -> errorMessages[exception.errorCode]
                    is BendAuthException -> errorMessages[exception.errorCode]
                    else -> null
                }
                // A code missing from the table gives null, and the original exception is
                // returned. Callers therefore always get a non-null Exception.
                resId?.let { Exception(context.getString(it)) } ?: exception
            }

            else -> exception.also {
                // Only exceptions of other types reach the callback. Auth exceptions with unmapped
                // codes do not.
                unknownException(exception)
            }
        }
    }
}
