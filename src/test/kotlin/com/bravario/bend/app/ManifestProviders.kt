/*
 * Before each test, registers FirebaseInitProvider with Robolectric under the manifest's
 * authority. Its start-up work then runs before the higher-order rule creates MainActivity.
 */
package com.bravario.bend.app

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric

/**
 * Creates the manifest's start-up provider before the activity launches, as a device does when the
 * process starts; Robolectric creates a provider only when its authority is first queried.
 * Declare it with a lower rule order than the rule that launches MainActivity.
 */
class ManifestProviders : ExternalResource() {
    override fun before() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.bravario.bend.firebaseinitprovider")
    }
}
