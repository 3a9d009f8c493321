/*
 * Drives a two-step review prompt: a free-text feedback step, then, for positive feedback, a
 * thank-you step that sends the user to the Play Store listing. On creation it reads from saved
 * navigation state whether feedback was positive, picks the matching question, logs that choice
 * and marks the prompt as completed. submit advances, closes or opens the store depending on that
 * flag and the current step, while goBack steps back. Both rewrite only the button text and title
 * in the single state flow, keeping the question and the typed text.
 */
package app.navigation2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.trackEvent
import app.navigator.screens.FeedbackFlow
import app.reviewquestion.ReviewQuestion
import app.share.ShareHelper
import app.usecase.SetCompletedReviewPromptUseCase
import app.whatsnew.FeedbackPreferences
import com.amplitude.api.Amplitude
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReviewPromptViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val app: Application,
    private val feedbackPref: FeedbackPreferences,
    private val setCompletedReviewPromptUseCase: SetCompletedReviewPromptUseCase
)
    : AndroidViewModel(app) {

    /**
     * Navigation arguments for this screen, read once at construction; only feedbackIsPositive is
     * used.
     */
    private val savedStateHolder = FeedbackFlow.fromSavedState(savedStateHandle)

    // Each question carries the character range of its key word
    private val questions = listOf(
        ReviewQuestion(
            "How can we improve Flexora?",
            IntRange(11, 17),
            IntRange(11, 17)
        ),
        ReviewQuestion(
            "What do you love most about Flexora?",
            IntRange(12, 15),
            IntRange(12, 15)
        )

    )

    /**
     * Per-step button text and title, indexed by currentIndex. The question set here is only the
     * initial value, which init replaces.
     */
    private val prompts = listOf(
        ReviewPromptUIState(
            question = questions[1],
            continueButtonText = "Submit",
            screenTitle = "Feedback",
        ),
        ReviewPromptUIState(
            continueButtonText = "Add Review",
            screenTitle = "Thank you!"
        )
    )

    /**
     * Step index into prompts: 0 for the feedback step and 1 for the thank-you step.
     */
    private var currentIndex: Int = 0
    /**
     * Null until onFeedbackSelected runs. submit treats null like positive, because it checks only
     * for false.
     */
    private var isPositive: Boolean? = null

    private val uiState = MutableStateFlow(prompts.first())

    val uiFlow: StateFlow<ReviewPromptUIState> = uiState.asStateFlow()

    /**
     * Runs once per ViewModel instance, so state kept across a configuration change is reused
     * without logging or marking completion again.
     */
    init {
        viewModelScope.launch {
            onFeedbackSelected(savedStateHolder.feedbackIsPositive)
            feedbackPref.setCompletedReviewPrompt(true)
            setCompletedReviewPromptUseCase(true)
        }
    }

    /**
     * Positive feedback selects question index 1 and negative selects index 0. The button text,
     * title and typed text are kept.
     */
    fun onFeedbackSelected(positive: Boolean) {
        isPositive = positive
        uiState.value = uiState.value.copy(
            question = questions[if (positive) 1 else 0]
        )
        val positiveMap = mapOf(
            "isPositive" to positive
        )
        Amplitude.getInstance().trackEvent(
            "completed_review_prompt",
            positiveMap
        )
    }

    fun submit(
        onClose: () -> Unit,
        onNext: () -> Unit,
    ) {
        // Negative feedback ends the flow after a single submit with no store step. The typed text
        // is logged after the close callback has run.
        if (isPositive == false) {
            onClose()
            val entryMap = mapOf(
                "reviewEntry" to uiFlow.value.inputText,
                "isPositive" to isPositive
            )
            Amplitude.getInstance().trackEvent(
                "submitted_review",
                entryMap
            )
        } else {
            when (currentIndex) {
                // On the thank-you step the button closes the screen and opens the store listing
                // built from this app's package name.
                prompts.lastIndex -> {
                    onClose()
                    ShareHelper.openLink(
                        app.applicationContext,
                        "https://play.google.com/store/apps/details?id=${app.applicationContext.packageName}"

                    )
                    Amplitude.getInstance().logEvent(
                        "added_review_to_app_store",
                    )
                }

                else -> {
                    // Moving from step 0 to step 1 changes the title to "Thank you!" and the
                    // button to "Add Review". The typed text stays in state and is sent with the
                    // event.
                    onNext()
                    currentIndex++

                    uiState.value = uiState.value.copy(
                        continueButtonText = prompts[currentIndex].continueButtonText,
                        screenTitle = prompts[currentIndex].screenTitle,
                    )
                    val entryMap = mapOf(
                        "reviewEntry" to uiFlow.value.inputText,
                        "isPositive" to isPositive
                    )
                    Amplitude.getInstance().trackEvent(
                        "submitted_review",
                        entryMap
                    )

                }
            }
        }
    }

    /**
     * Expects a prior forward step; from step 1 it restores the "Feedback" title and the "Submit"
     * button.
     */
    fun goBack() {
        currentIndex--
        uiState.value = uiState.value.copy(
            continueButtonText = prompts[currentIndex].continueButtonText,
            screenTitle = prompts[currentIndex].screenTitle,
        )
    }

    /**
     * Stores every edit so that the screen's field and its remaining-character counter reflect it.
     */
    fun onInputChanged(text: String) {
        uiState.value = uiState.value.copy(
            inputText = text
        )
    }
}
