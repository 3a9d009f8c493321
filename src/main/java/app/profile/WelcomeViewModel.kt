/*
 * Builds and holds the profile screen's state, and turns taps on its items into navigation,
 * preference writes, analytics events or external links. Preference flows and the subscription
 * status flow trigger rebuildState, which reads the current values again and writes the account,
 * settings, support and preferences groups into mutableState. A separate collector copies the
 * timer delay and audio flag straight into the state. The hasUser field is read once at
 * construction and again on every ON_START, but only while the view model is registered as an
 * observer on a lifecycle.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.bridge.RemoteConfig
import com.bravario.bend.R
import com.bravario.bend.app.navigator.models.Screen
import app.navigator.screens.ContactSupport
import app.navigator.screens.ExperiencedChoices
import app.navigator.screens.FAQ
import app.navigator.screens.HealthAndSafety
import app.navigator.screens.ReferralCodeScreen
import app.navigator.screens.ReminderNotificationScreen
import app.navigator.screens.FocusAreasChoices
import app.navigator.screens.ObteToChoices
import com.bravario.bend.app.navigator.models.NewScreen
import app.navigator.screens.Testing
import app.navigator.screens.TimerDelay
import app.paywall4.SubscriptionManager
import app.prefs.AppPreferences
import app.share.ShareHelper
import app.support.FAQ as Faq
import app.settings.DelaySeconds
import app.analytics.AnalyticsEvent
import app.analytics.Analytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import profile.ProfileUiState
import user.HasUserUseCase

/**
 * Hilt supplies the constructor arguments; as a LifecycleEventObserver the view model can be
 * attached to a screen's lifecycle so that hasUser is refreshed.
 */
@HiltViewModel
class WelcomeViewModel @Inject constructor(
    application: Application,
    private val settingsPrefStore: AppPreferences,
    private val hasUserUseCase: HasUserUseCase
) : AndroidViewModel(application), LifecycleEventObserver{

    /**
     * Holding the application context rather than an activity context means this view model keeps
     * no activity alive; it is used for string lookups and for opening links.
     */
    private val appContext = application.applicationContext

    /**
     * The only writable copy of the state; every change goes through update with copy, so fields
     * the caller does not name are kept.
     */
    private val mutableState = MutableStateFlow(ProfileUiState())
    private val uiState = mutableState.asStateFlow()

    /**
     * Labels are resolved once at construction, so they keep the language in use when the view
     * model was created; rebuildState passes this list unchanged as preferencesGroup.
     */
    private val personalizeItems = listOf(ProfileItem(ProfileItemId.EXPERIENCED_CHOICES, appContext.getString(R.string.data_choices)), ProfileItem(ProfileItemId.FOCUS_AREAS_CHOICES, appContext.getString(R.string.focus_areas_choices)), ProfileItem(ProfileItemId.HEALTH_CONDITIONS_CHOICES,  appContext.getString(R.string.health_conditions_choices)), ProfileItem(ProfileItemId.CAUTION_AREAS_CHOICES, appContext.getString(R.string.caution_areas_choices)))

    /**
     * Full support list; rebuildState removes REFERRAL_CODE from it while the subscription flag is
     * true.
     */
    private val supportItems = listOf(ProfileItem(ProfileItemId.FAQ, appContext.getString(R.string.faq)), ProfileItem(ProfileItemId.CONTACT_SUPPORT, appContext.getString(R.string.contact_support)), ProfileItem(ProfileItemId.REFERRAL_CODE, appContext.getString(R.string.referralCode)),
        ProfileItem(ProfileItemId.TERMS_OF_USE, appContext.getString(R.string.terms_of_use)), ProfileItem(ProfileItemId.PRIVACY_POLICY, appContext.getString(R.string.pref_privacy_title)), ProfileItem(ProfileItemId.HEALTH_SAFETY, appContext.getString(R.string.health_and_safety)))

    /**
     * FAQ entries with ids 0 to 7, each built from string resources; only id 1 carries a link.
     */
    private val helpLinks = listOf(
        Faq(id = 0, question = application.getString(R.string.what_is_bend), answer = application.getString(R.string.bend_is_a_10_min)),
        Faq(id = 1, question = application.getString(R.string.how_do_you_choose_to_bend), answer = application.getString(R.string.you_can_choose), link = "https://support.google.com/googleplay/answer/7018481?hl=en&co=GENIE.Platform%3DAndroid"),
        Faq(id = 2, question = application.getString(R.string.why_ask_for_notifications), answer = application.getString(R.string.receiving_notifications)),
        Faq(id = 3, question = application.getString(R.string.will_bend_help_my_pain), answer = application.getString(R.string.bend_is_designed)),
        Faq(id = 4, question = application.getString(R.string.am_i_too_flexible_to_bend), answer = application.getString(R.string.even_if_youre_super)),
        Faq(id = 5, question = application.getString(R.string.am_i_too_inflexible_to_bend), answer = application.getString(R.string.you_might_have)),
        Faq(id = 6, question = application.getString(R.string.is_the_sound_necessary), answer = application.getString(R.string.ive_carefully_chosen)),
        Faq(id = 7, question = application.getString(R.string.im_lonely_but_so_shy), answer = application.getString(R.string.i_understand_your))
    )

    init {
        observeHasUser()

        // combine waits until both flows have emitted once, then updates timerDelay and isAudioOn
        // on every later emission from either flow.
        combine(settingsPrefStore.audioTimerDelayFlow, settingsPrefStore.audioFlow) { delay, audio ->
            mutableState.update { it.copy(timerDelay = delay, isAudioOn = audio) }
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // The combined value is discarded, so this only acts as a trigger; rebuildState reads
            // the values again with first(). For example, toggling sound emits on audioFlow, and
            // both collectors run: one sets isAudioOn and this one rebuilds the settings row with
            // the new On or Off label.
            combine(settingsPrefStore.audioTimerDelayFlow, settingsPrefStore.audioFlow, SubscriptionManager.instance.subscriptionStatusFlow){ _, _, _ -> }.collect {
                rebuildState()
            }
        }
    }

    fun saveReminderDelay(delay: DelaySeconds){
        // The write is asynchronous; the screen only sees the new delay once audioTimerDelayFlow
        // emits it to the collectors started in init.
        viewModelScope.launch {
            settingsPrefStore.setAudioTimerDelay(delay)
        }
    }

    fun getUiState() = uiState
    fun getHelpLinks() = helpLinks

    /**
     * onNavigate receives destination objects, while onNavigateWithRoute receives a route string
     * and is used only for ACCOUNT_SETTINGS.
     */
    fun onItemClick(id: ProfileItemId, onNavigate: (Any) -> Unit , onNavigateWithRoute: (String) -> Unit){
        when(id){
            ProfileItemId.TESTING -> onNavigate(Testing)
            ProfileItemId.REMINDER_NOTIFICATION ->
            {
                onNavigate(ReminderNotificationScreen)
                logClick("daily_reminders")
            }
            ProfileItemId.SOUND -> {
                // Sound is toggled in place rather than navigated to: the current flag is read
                // once, its negation is written, and the click is logged after the write returns.
                viewModelScope.launch {
                    val current = settingsPrefStore.audioFlow.first()
                    settingsPrefStore.setAudio(!current)
                    logClick("profile_sound")
                }
            }
            ProfileItemId.TIMER_DELAY -> {
                logClick("timer_delay")
                onNavigate(TimerDelay)
            }
            ProfileItemId.EXPERIENCED_CHOICES -> {
                logClick("experienced_level")
                onNavigate(ExperiencedChoices)
            }

            ProfileItemId.FOCUS_AREAS_CHOICES -> {
                logClick("focus_areas")
                onNavigate(FocusAreasChoices)
            }
            ProfileItemId.HEALTH_CONDITIONS_CHOICES -> {
                logClick("health_conditions")
                onNavigate(NewScreen.HealthConditionsChoices)
            }
            ProfileItemId.CAUTION_AREAS_CHOICES -> {
                logClick("caution_areas")
                onNavigate(ObteToChoices)
            }
            ProfileItemId.FAQ -> {
                logClick("frequently_asked_questions")
                onNavigate(FAQ)
            }
            ProfileItemId.CONTACT_SUPPORT -> {
                logClick("contact_support")
                onNavigate(ContactSupport)
            }
            ProfileItemId.REFERRAL_CODE -> {
                logClick("referral_code")
                // The referral screen is given the home route as its argument.
                onNavigate(ReferralCodeScreen(Screen.HomeScreen.route))
            }
            ProfileItemId.TERMS_OF_USE -> {
                logClick("profile_terms")
                // Terms and privacy open an external page through ShareHelper instead of going
                // through navigation.
                ShareHelper.openLink(appContext, "https://www.product.example/terms")
            }
            ProfileItemId.PRIVACY_POLICY -> {
                logClick("profile_privacy")
                ShareHelper.openLink(appContext, "https://www.product.example/privacy")
            }

            ProfileItemId.ACCOUNT_SETTINGS -> {
                logClick("account_settings")
                onNavigateWithRoute(Screen.AccountSettingsScreen.route)
            }
            // Create account, log in and health and safety navigate without logging a click.
            ProfileItemId.CREATE_ACCOUNT -> onNavigate(NewScreen.Signup())
            ProfileItemId.LOG_IN-> onNavigate(NewScreen.Login)
            ProfileItemId.HEALTH_SAFETY -> onNavigate(HealthAndSafety)
        }
    }

    /**
     * Only ON_START acts, so returning to the screen re-reads whether a user exists, for example
     * after signing in elsewhere; all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                viewModelScope.launch {
                    observeHasUser()
                }
            }
            else -> Unit
        }
    }

    /**
     * Every click is sent as the AC_CLICK event with a single "name" property that tells the items
     * apart.
     */
    private fun logClick(name: String){
        AnalyticsLogger.trackEventWithProperties(Analytics.getInstance(), AnalyticsEvent.AC_CLICK.eventName, mapOf("name" to name))
    }

    /**
     * Decides whether the account group appears at all.
     */
    private suspend fun isAccountAvailable(): Boolean {
        // The check short-circuits, so the remote flag is read only when check returns
        // false.
        return hasUserUseCase.check() || RemoteConfig.instance.isAccountEnabled()
    }

    /**
     * The trigger's values are not passed in; current values are read from the flows and the
     * subscription state at the time of the rebuild.
     */
    private suspend fun rebuildState() {
        // The first settings entry (testing) is not shown
        val settings = buildSettingsItems().drop(1)
        // The referral code entry is hidden while the subscription flag is set
        val support = if (SubscriptionManager.instance.subscriptionStatusFlow.value) {
            supportItems.filter { it.id != ProfileItemId.REFERRAL_CODE }
        } else supportItems

        val account = buildAccountItems()
        // This copies the current state and replaces only the four groups.
        mutableState.update { it.copy(accountGroup = account, settingGroup = settings, supportGroup = support, preferencesGroup = personalizeItems) }
    }

    /**
     * A one-shot read stored in hasUser; it does not keep watching, so it is called from init and
     * again on each ON_START.
     */
    private fun observeHasUser(){
        viewModelScope.launch {
            val value = hasUserUseCase.check()
            mutableState.update { it.copy(hasUser = value) }
        }
    }

    /**
     * Example: no user and the remote flag false gives an empty list; no user and the flag true
     * gives Create account and Log in; an existing user gives only Account settings.
     */
    private suspend fun buildAccountItems(): List<ProfileItem> {
        if (!isAccountAvailable()) return emptyList()

        return if (hasUserUseCase.check()) {
            listOf(ProfileItem(ProfileItemId.ACCOUNT_SETTINGS, appContext.getString(R.string.account_settings)))
        } else {
            listOf(
                ProfileItem(ProfileItemId.CREATE_ACCOUNT, appContext.getString(R.string.create_an_account)),
                ProfileItem(ProfileItemId.LOG_IN, appContext.getString(R.string.log_in))
            )
        }
    }

    private suspend fun buildSettingsItems(): List<ProfileItem> {
        // first() takes the latest stored value without keeping a subscription open.
        val delay = settingsPrefStore.audioTimerDelayFlow.first()
        val audio = settingsPrefStore.audioFlow.first()
        val soundState = if (audio) appContext.getString(R.string.on) else appContext.getString(R.string.off)

        // Order matters here, because rebuildState drops the first entry; a null delay is shown
        // with the 5-second title.
        return listOf(
            ProfileItem(ProfileItemId.TESTING, "Testing"),
            ProfileItem(ProfileItemId.REMINDER_NOTIFICATION, appContext.getString(R.string.daily_reminders)),
            ProfileItem(ProfileItemId.TIMER_DELAY, appContext.getString(TimerDelay.labelResId), appContext.getString((delay ?: DelaySeconds.SECONDS_5).titleResId)),
            ProfileItem(ProfileItemId.SOUND, appContext.getString(R.string.sponsor_sounds), soundState),
        )
    }
}
