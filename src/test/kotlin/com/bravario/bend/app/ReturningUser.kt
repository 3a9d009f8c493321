/*
 * A JUnit rule that sets up a returning user's preferences before the launch rule starts
 * MainActivity. It blocks until each write is done, and after the test it sets the onboarding flag
 * back to true.
 */
package com.bravario.bend.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.whatsnew.BendPreferences
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

/**
 * Starts the app as a user who has been through the onboarding, with the [answers] written first, so
 * launch navigation leads home; a new user's flag again after the test. Declare it with a lower rule
 * order than the rule that launches MainActivity.
 */
class ReturningUser(private val answers: suspend (Context) -> Unit = {}) : ExternalResource() {
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    // The [answers] callback runs after both flags are set, so anything it writes about onboarding
    // state overrides them.
    override fun before() = runBlocking {
        AppPreferences(context).setShowOnboarding(false)
        BendPreferences(context).setFocusMigrated(true) // as the onboarding leaves it
        answers(context)
    }
    override fun after() = runBlocking { AppPreferences(context).setShowOnboarding(true) }
}
