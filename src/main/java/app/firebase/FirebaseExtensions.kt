/*
 * Returns the default FirebaseApp instance for any FirebaseAppHolder receiver.
 */
package app.firebase

import com.google.firebase.FirebaseApp

fun FirebaseAppHolder.getFirebaseInstance(): FirebaseApp =
    FirebaseApp.getInstance()
