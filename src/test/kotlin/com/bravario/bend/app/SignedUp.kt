/*
 * Creates an e-mail account through FirebaseAuth and writes an empty users document under its uid.
 * It then reads the Hilt component's private accountDataSourceProvider field by reflection to get
 * the app's AccountDataSource and reset it.
 */
package com.bravario.bend.app

import android.app.Application
import app.data.AccountDataSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * Signs up [email] and turns the app graph's one AccountDataSource (a singleton the test code has no
 * entry point to) to the new user, as the app's own sign-in does; returns that store. Tests that need
 * a signed-in user, but not the sign-up screens, start here.
 */
fun signUp(application: Application, email: String): AccountDataSource {
    // Reading result straight away depends on FirebaseAuth here returning tasks that are already
    // finished; the fixed password clears its six-character check.
    val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").result.user!!.uid
    FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf<String, Any>())
    val component = (application as GeneratedComponentManager<*>).generatedComponent()
    val provider = component.javaClass.getDeclaredField("accountDataSourceProvider").apply { isAccessible = true }
    return ((provider.get(component) as Provider<*>).get() as AccountDataSource).also { it.reset() }
}
