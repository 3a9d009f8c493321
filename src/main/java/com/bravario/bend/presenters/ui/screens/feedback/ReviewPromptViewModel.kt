/*
 * Runs a two-step in-app review prompt. The user first picks a positive or negative reaction and
 * types feedback; a negative answer then closes the prompt, and a positive one moves on to a
 * thank-you step that opens the app's Play Store listing. The screen reads one ReviewStep from a
 * StateFlow, and every method replaces it with a copy. answer should run before submit, since
 * submit branches on the stored reaction.
 */
package com.bravario.bend.presenters.ui.screens.feedback

import analytics.Analytics
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import prefs.FeedbackPref
import questions.ReviewQuestion
import steps.ReviewStep
import store.StoreOpener
import t5.a

class ReviewPromptViewModel(
    private val app: Application,
    val feedbackPref: FeedbackPref,
) : AndroidViewModel(app) {

    // Each question carries the character range of its highlighted word
    private val questions = listOf(
        ReviewQuestion(
            "How can we improve Bend?",
            IntRange(11, 17),
            IntRange(11, 17)
        ),
        ReviewQuestion(
            "What do you love most about Bend?",
            IntRange(12, 15),
            IntRange(12, 15)
        )
    )
    /**
     * Position in steps: 0 is the feedback step and 1 is the thank-you step.
     */
    private var index: Int = 0
    /**
     * Stays null until answer runs; submit only checks for false, so null follows the positive
     * path.
     */
    private var isPositive: Boolean? = null

    private val steps = listOf(
        ReviewStep(
            question = questions[1],
            buttonText = "Submit",
            title = "Feedback"
        ),
        ReviewStep(
            buttonText = "Add Review",
            title = "Thank you!"
        )
    )

    private val stepFlow = MutableStateFlow(steps.first())
    val state = stepFlow.asStateFlow()

    /**
     * Marks the prompt as shown as soon as the view model exists, whether or not the user answers.
     */
    init {
        viewModelScope.launch {
            feedbackPref.setReviewPromptShown(true)
        }
    }

    fun answer(positive: Boolean) {
        isPositive = positive
        // true selects questions[1] and false selects questions[0]; only the question is replaced,
        // so any typed text is kept.
        stepFlow.value = stepFlow.value.copy(
            question = questions[when (positive) {
                true -> 1
                else -> 0
            }]
        )

        Analytics.track(
            a.a(), "completed_review_prompt", mapOf(
                "isPositive" to positive
            )
        )
    }

    fun submit(onClose: () -> Unit, onNext: () -> Unit) {
        // A negative reaction closes the prompt right away and logs the text, so it never reaches
        // the store step.
        if (isPositive == false) {
            onClose.invoke()

            Analytics.track(
                a.a(), "submitted_review", mapOf(
                    "reviewEntry" to state.value.text,
                    "isPositive" to isPositive
                )
            )

            return
        }

        // steps.lastIndex is 1, so the second positive submit opens the store listing.
        if (index == steps.lastIndex) {
            onClose.invoke()

            StoreOpener.open(
                app.applicationContext,
                "https://play.google.com/store/apps/details?id=${app.applicationContext.packageName}"
            )

            Analytics.track(
                a.a(), "added_review_to_app_store"
            )

        } else {
            onNext.invoke()
            index++

            stepFlow.value = stepFlow.value.copy(
                buttonText = steps[index].buttonText,
                title = steps[index].title
            )

            Analytics.track(
                a.a(), "submitted_review", mapOf(
                    "reviewEntry" to state.value.text,
                    "isPositive" to isPositive
                )
            )

        }
    }

    fun back() {
        // Restores the previous step's button text and title; the question and text stay as they
        // are.
        index--

        stepFlow.value = stepFlow.value.copy(
            buttonText = steps[index].buttonText,
            title = steps[index].title
        )
    }

    fun updateText(text: String) {
        // This text is what submit logs as reviewEntry.
        stepFlow.value = stepFlow.value.copy(text = text)
    }
}
