/*
 * Backs the profile screen. It assembles the lists shown in its sections into a ProfileUiState,
 * exposed as a read-only StateFlow, and turns row taps into navigation, preference writes,
 * external pages and click analytics. The collector in init watches the timer delay, the sound
 * setting and the pro flag, and on each change calls refreshState, which re-reads those values and
 * rebuilds the whole state. Taps that change settings only write to SettingsPrefStore. The visible
 * state follows once the combined flows emit.
 */
package com.bravario.bend.presenters.ui.screens.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import com.bravario.bend.R
import com.bravario.bend.data.models.Screen
import events.AnalyticsEvent
import faq.FaqItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import links.ExternalLinks
import preferences.SettingsPrefStore
import settings.ProfileUiState
import settings.SettingId
import settings.SettingsItem
import timer.TimerDelayValues
import tracking.AnalyticsTracker

class ProfileViewModel(
    application: Application,
    private val settingsPrefStore: SettingsPrefStore
) : AndroidViewModel(application) {
    /**
     * This must stay above the lists below. Property initializers run top to bottom, and those
     * lists call getContext() while the object is being built, so this field has to be set before
     * they run.
     */
    private val contextProvider = lazy { application.applicationContext }

    private fun getContext() = contextProvider.value


    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * Fixed rows for the profile choice screens, with labels read once at construction.
     * refreshState places this list in the state's supportItems slot.
     */
    private val settingsItems = listOf(
        SettingsItem(
            SettingId.EXPERIENCED_CHOICES,
            getContext().getString(R.string.experienced_level)
        ),
        SettingsItem(
            SettingId.FOCUS_AREAS_CHOICES,
            getContext().getString(R.string.focus_areas)
        ),
        SettingsItem(
            SettingId.HEALTH_CONDITIONS_CHOICES,
            getContext().getString(R.string.health_conditions)
        ),
        SettingsItem(
            SettingId.CAUTION_AREAS_CHOICES,
            getContext().getString(R.string.caution_areas)
        ),
    )

    /**
     * Help and legal rows. refreshState drops REFERRAL_CODE from this list while the user is pro,
     * then stores the result in communityItems.
     */
    private val supportItems = listOf(
        SettingsItem(SettingId.FAQ, getContext().getString(R.string.FAQ)),
        SettingsItem(
            SettingId.CONTACT_SUPPORT,
            getContext().getString(R.string.contact_support)
        ),
        SettingsItem(
            SettingId.REFERRAL_CODE,
            getContext().getString(R.string.referral_code)
        ),
        SettingsItem(
            SettingId.TERMS_OF_USE,
            getContext().getString(R.string.terms_of_use)
        ),
        SettingsItem(
            SettingId.PRIVACY_POLICY,
            getContext().getString(R.string.privacy_policy)
        ),
    )

    /**
     * The FAQ screen reads this public list directly rather than through uiState. Ids run from 0
     * to 6 in list order, and only the first entry carries a link.
     */
    val faqItems: List<FaqItem> = listOf(
        FaqItem(
            id = 0,
            question = application.getString(R.string.faq_1_title),
            answer = application.getString(R.string.faq_1_body),
            link = "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"
        ),
        FaqItem(
            id = 1,
            question = application.getString(R.string.faq_2_title),
            answer = application.getString(R.string.faq_2_body)
        ),
        FaqItem(
            id = 2,
            question = application.getString(R.string.faq_3_title),
            answer = application.getString(R.string.faq_3_body)
        ),
        FaqItem(
            id = 3,
            question = application.getString(R.string.faq_4_title),
            answer = application.getString(R.string.faq_4_body)
        ),
        FaqItem(
            id = 4,
            question = application.getString(R.string.faq_5_title),
            answer = application.getString(R.string.faq_5_body)
        ),
        FaqItem(
            id = 5,
            question = application.getString(R.string.faq_6_title),
            answer = application.getString(R.string.faq_6_body)
        ),
        FaqItem(
            id = 6,
            question = application.getString(R.string.faq_7_title),
            answer = application.getString(R.string.faq_7_body)
        )
    )

    init {
        // combine emits only after each of the three flows has produced a value, so the default
        // ProfileUiState stays in place until all three are known. The emitted values are
        // discarded because refreshState reads fresh ones itself.
        viewModelScope.launch {
            combine(
                settingsPrefStore.timerDelay(),
                settingsPrefStore.getSoundEnabled(),
                BillingManager.isPro
            ) { _, _, _ -> }
                .collect { refreshState() }
        }
    }

    /**
     * Builds the rows whose subtitles depend on stored settings, taking each preference's current
     * value with first(). Order matters here: refreshState drops index 0, so Testing must stay
     * first.
     */
    private suspend fun buildSettingsItems(): List<SettingsItem> {
        val testingItem = SettingsItem(SettingId.TESTING, "Testing")

        val remindersItem = SettingsItem(
            SettingId.REMINDER_NOTIFICATION,
            getContext().getString(R.string.reminders)
        )

        val soundEnabled = settingsPrefStore.getSoundEnabled().first()
        val soundItem = SettingsItem(
            SettingId.SOUND,
            getContext().getString(R.string.sound),
            getContext().getString(if (soundEnabled) R.string.on else R.string.off)
        )

        // With no stored delay, the subtitle falls back to SECONDS_5. The enum's id is passed to
        // getString, so each TimerDelayValues entry needs a matching string resource.
        val timerDelayItem = SettingsItem(
            SettingId.TIMER_DELAY,
            getContext().getString(Screen.TimerDelay.resourceId),
            (settingsPrefStore.timerDelay().first()
                ?: TimerDelayValues.SECONDS_5).id.let { getContext().getString(it) }
        )

        return listOf(
            testingItem,
            remindersItem,
            soundItem,
            timerDelayItem,
        )
    }

    /**
     * Logs an AC_CLICK event with the given label under the key name. Every branch of
     * onItemClicked except TESTING calls this after its action.
     */
    private fun sendClickEvent(name: String) {
        AnalyticsTracker.trackEvent(
            t5.a_2.a(), AnalyticsEvent.AC_CLICK.eventName,
            mapOf("name" to name)
        )
    }

    private suspend fun refreshState() {
        // The first entry (Testing) is left out of the shown list
        val dynamicFirst = buildSettingsItems().drop(1)

        // Pro status comes from isPro.value at this moment, not from the combine emission that
        // triggered the refresh.
        val supportList = if (BillingManager.isPro.value) {
            // hide the referral code entry while isPro is set
            supportItems.filterNot { it.id == SettingId.REFERRAL_CODE }
        } else {
            supportItems
        }

        // Replaces the whole state in one assignment, so collectors never see a mix of old and new
        // lists.
        _uiState.value = ProfileUiState(
            settingsItems = dynamicFirst,
            supportItems  = settingsItems,
            communityItems= supportList
        )
    }

    /**
     * Maps a tapped row to its action, and navigation goes through the caller's onNavigate with a
     * route string. Ids without a branch do nothing.
     */
    fun onItemClicked(id: SettingId, onNavigate: (String) -> Unit) {
        when (id) {
            SettingId.TESTING -> onNavigate(Screen.Testing.route)

            SettingId.REMINDER_NOTIFICATION -> {
                onNavigate(Screen.ReminderNotification.route)

                // Analytics
                sendClickEvent("daily_reminders")
            }

            SettingId.SOUND -> {
                // Toggles by reading the stored value and writing its inverse. uiState is not
                // touched here; the Sound row changes only when the sound flow emits into the
                // collector in init.
                viewModelScope.launch {
                    val current = settingsPrefStore.getSoundEnabled().first()
                    settingsPrefStore.setSoundEnabled(!current)

                    // Analytics
                    sendClickEvent("profile_sound")
                }
            }

            SettingId.TIMER_DELAY -> {
                onNavigate(Screen.TimerDelay.route)

                // Analytics
                sendClickEvent("timer_delay")
            }

            SettingId.EXPERIENCED_CHOICES -> {
                onNavigate(Screen.ExperiencedChoices.route)

                // Analytics
                sendClickEvent("experienced_level")
            }

            SettingId.FOCUS_AREAS_CHOICES -> {
                onNavigate(Screen.FocusAreas.route)

                // Analytics
                sendClickEvent("focus_areas")
            }

            SettingId.HEALTH_CONDITIONS_CHOICES -> {
                onNavigate(Screen.HealthConditions.route)

                // Analytics
                sendClickEvent("health_conditions")
            }

            SettingId.CAUTION_AREAS_CHOICES -> {
                onNavigate(Screen.ObteTo.route)

                // Analytics
                sendClickEvent("caution_areas")
            }

            SettingId.FAQ -> {
                onNavigate(Screen.FAQ.route)

                // Analytics
                sendClickEvent("frequently_asked_questions")
            }

            SettingId.CONTACT_SUPPORT -> {
                onNavigate(Screen.ContactSupport.route)

                // Analytics
                sendClickEvent("contact_support")
            }

            SettingId.REFERRAL_CODE -> {
                // Builds the referral screen route with the Home route as its string argument.
                onNavigate(Screen.ReferralCode.withString(Screen.Home.route))

                // Analytics
                sendClickEvent("referral_code")
            }

            SettingId.TERMS_OF_USE -> {
                // Legal pages open outside the app through ExternalLinks with the application
                // context, and onNavigate is not called.
                getContext().let { context ->
                    ExternalLinks.openUrl(context, "https://www.stretchapp.example/terms")
                }
                // Analytics
                sendClickEvent("profile_terms")
            }

            SettingId.PRIVACY_POLICY -> {
                getContext().let { context ->
                    ExternalLinks.openUrl(context, "https://channel.example/mods")
                }
                // Analytics
                sendClickEvent("profile_privacy")
            }

            else -> {}
        }
    }

    /**
     * Only persists the choice. The timer delay subtitle changes once the stored flow emits and
     * the collector in init rebuilds the state.
     */
    fun setTimerDelay(delay: TimerDelayValues) {
        viewModelScope.launch {
            settingsPrefStore.setTimerDelay(delay)
        }
    }
}
