/*
 * Defines every navigation destination as a sealed, kotlinx-serializable hierarchy. Each object or
 * data class is a type-safe route: its SerialName names the route, and its constructor properties
 * become navigation arguments. Companion objects add three things: preset factories such as
 * ReferralCode.onSignup and onSettings, typeMaps that give Navigation a NavType for argument types
 * it cannot encode itself, and fromSavedStateHandle-style helpers that call toRoute to rebuild the
 * route from a back stack entry's saved state. Many destinations also expose a title holding a
 * string resource id.
 */
package com.bravario.bend.app.navigator.models

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import com.bravario.bend.R
import com.bravario.bend.app.navigator.navigation_models.AnalyticsNavModel
import com.bravario.bend.app.navigator.navigation_models.RoutineNavModel
import com.bravario.bend.app.navigator.navigation_models.TopBarNavType
import app.routine4.Stretch
import java.time.Instant
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// complete list of all screens
@Serializable
sealed class NewScreen {
    /**
     * A data object has no constructor properties, so its route carries no arguments beyond the
     * serial name.
     */
    @Serializable @SerialName("Onboarding") data object Onboarding : NewScreen()
    /**
     * Both properties default to null, so Signup() is a valid route. topBarType is a custom type,
     * which is why this class has its own typeMap.
     */
    @Serializable @SerialName("Signup") data class Signup(val referralCode: String? = null, val topBarType: TopBarNavType? = null) : NewScreen() {
        companion object {
            /**
             * Sets only the referral code and leaves topBarType at its null default.
             */
            fun startWithConnectorCode(referralCode: String): Signup {
                return Signup(referralCode)
            }

            /**
             * The key is typeOf of the nullable TopBarNavType because the property is declared
             * nullable. A key built from the non-null type would not match that property.
             */
            val typeMap: Map<KType, NavType<*>> = mapOf(
                typeOf<TopBarNavType?>() to TopBarNavType.NavType
            )

            val title = 2131886272
        }
    }

    @Serializable
    @SerialName("ReferralCode")
    data class ReferralCode(val showSkipButton: Boolean, val showWarningText: Boolean, val showBackToMeButton: Boolean, val initiateEmailShare: Boolean? = false) : NewScreen() {
        companion object {
            /**
             * Preset for the signup path: the skip button and warning are shown, the back-to-me
             * button is hidden, and initiateEmailShare keeps its default false.
             */
            fun onSignup(): ReferralCode {
                return ReferralCode(
                    showSkipButton = true,
                    showWarningText = true,
                    showBackToMeButton = false
                )
            }

            /**
             * Preset for the settings path: it inverts all three display flags and sets
             * initiateEmailShare to true.
             */
            fun onSettings(): ReferralCode {
                return ReferralCode(
                    showSkipButton = false,
                    showWarningText = false,
                    showBackToMeButton = true,
                    initiateEmailShare = true
                )
            }

            /**
             * Kept in the companion, so it is read as NewScreen.ReferralCode.title without
             * building a route instance.
             */
            val title = R.string.subtitle_referral_code
        }
    }
    @Serializable
    @SerialName("Login")
    data object Login : NewScreen() {
        /**
         * A serializable object encodes no fields, so this title is never part of the route. Only
         * code that reads Login.title sees it.
         */
        val title: Int = R.string.screen_title_login
    }
    @Serializable @SerialName("FAQ") data object FAQ : NewScreen()
    @Serializable @SerialName("Splash") data object Splash : NewScreen()
    @Serializable
    @SerialName("ResetPassword")
    data object ResetPassword : NewScreen() {
        val title: Int = R.string.title_reset_password
    }

    @Serializable
    @SerialName("Dashboard")
    data object Dashboard : NewScreen() {
        val title = R.string.dashboard_main_screen_title
    }

    @Serializable
    @SerialName("Membership")
    data object Membership : NewScreen() {
        val title: Int = R.string.screen_title_membership
    }

    @Serializable
    @SerialName("AdVideo")
    data class AdVideo(val routineId: String?) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdVideo {
                // An empty type map is enough here because the only argument is a String?, which
                // Navigation encodes natively.
                return savedStateHandle.toRoute<AdVideo>(emptyMap())
            }
        }
    }

    @Serializable
    @SerialName("AdPaywall")
    data class AdPaywall(val routineId: String?) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdPaywall {
                // Reads the route the same way AdVideo does, since the argument shape is
                // identical.
                return savedStateHandle.toRoute<AdPaywall>(emptyMap())
            }
        }
    }

    @Serializable
    @SerialName("AdPrimer")
    data class AdPrimer(val routineId: String? = null) : NewScreen() {
        companion object {
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdPrimer {
                return savedStateHandle.toRoute<AdPrimer>(emptyMap())
            }
        }
    }
    @Serializable @SerialName("Gift") data object Gift : NewScreen()
    @Serializable @SerialName("Paywall") data object Paywall : NewScreen()
    @Serializable
    @SerialName("Discount")
    data class Discount(val launchScreen: String) : NewScreen() {
        companion object {
            /**
             * Relies on toRoute's default empty type map, which covers a single String argument.
             */
            fun fromSavedState(savedStateHandle: SavedStateHandle) =
                savedStateHandle.toRoute<Discount>()
        }
    }

    @Serializable
    @SerialName("CancelMembership")
    data object CancelMembership : NewScreen() {
        val title = R.string.execution_cancel_membership
    }

    @Serializable @SerialName("Explore") data object Explore : NewScreen()
    @Serializable
    @SerialName("Library")
    data object Library : NewScreen() {
        val title: Int = R.string.screen_title_library
    }

    @Serializable
    @SerialName("Browse")
    data class Browse(
        val groupType: String,
        val groupId: String
    ) : NewScreen() {
        companion object {
            // Rebuilds the route arguments from the saved state of the back stack entry.
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Browse {
                return savedStateHandle.toRoute(
                    typeMap = emptyMap()
                )
            }
        }
    }

    @Serializable
    @SerialName("Home")
    data class Home(val isReferralCodeValid: Boolean? = null) : NewScreen()

    @Serializable @SerialName("AI") data object AI : NewScreen()
    @Serializable @SerialName("Testing") data object Testing : NewScreen()
    @Serializable @SerialName("AIPrompt") data object AIPrompt : NewScreen()
    @Serializable @SerialName("AIFilters") data object AIFilters : NewScreen()
    @Serializable @SerialName("AIRoutineScreen") data object AIRoutineScreen : NewScreen()

    @Serializable
    @SerialName("Profile")
    data object Profile : NewScreen() {
        val title: Int = R.string.title_profile
    }

    @Serializable
    @SerialName("DalneZo")
    data object DalneZo : NewScreen() {
        val title = R.string.routines_screen_title
    }

    /**
     * Declares the same argument set as Workout. stretches has no default, so a list must be
     * supplied whenever this route is built.
     */
    @Serializable
    @SerialName("CountDown")
    data class CountDown(
        val stretches: List<Stretch>,
        val routineId: String? = null,
        val routine: RoutineNavModel? = null,
        val saveRoutineOnCompletion: Boolean = false,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        /**
         * Only the list and the two model types need entries here, since routineId and the
         * Booleans are types navigation already handles. A nullable property maps through
         * typeOf of the nullable type, so the lookup has to match that form.
         */
        companion object {
            // Navigation argument types for the non-primitive properties of this destination
            val typeMap = mapOf(
                typeOf<List<Stretch>>() to Stretch.StretchListNavType,
                typeOf<RoutineNavModel?>() to RoutineNavModel.navType,
                typeOf<AnalyticsNavModel?>() to AnalyticsNavModel.navType
            )
        }
    }

    @Serializable @SerialName("Feedback") data object Feedback : NewScreen()
    @Serializable
    @SerialName("FeedbackFlow")
    data class FeedbackFlow(val withRouteEndCompletion: Boolean) : NewScreen() {
        companion object FeedbackFlowSerializer {

            /**
             * Preset with withRouteEndCompletion set to true. cancelSignup below builds the same
             * route with false.
             */
            fun sessionCompleted(): FeedbackFlow {
                return FeedbackFlow(withRouteEndCompletion = true)
            }

            fun cancelSignup(): FeedbackFlow {
                return FeedbackFlow(withRouteEndCompletion = false)
            }
        }
    }

    @Serializable
    @SerialName("TimerDelay")
    data object TimerDelay : NewScreen() {
        @StringRes
        val title: Int = R.string.app_settings_timer_delay_title
    }

    @Serializable
    @SerialName("Summary")
    data class Summary(val routineEndedAt: String, val routineId: String) : NewScreen() {
        companion object SummarySerializer {
            fun fromRoutine(id: String) : Summary {
                // Instant.toString yields ISO-8601 text in UTC, ending in Z, which any reader can
                // parse back with Instant.parse.
                val now = Instant.now().toString()
                return Summary(routineId = id, routineEndedAt = now)
            }

            fun fromReminder() : Summary {
                val now = Instant.now().toString()
                return Summary(routineId = "airecs7554198", routineEndedAt = now)
            }

            fun fromPDF() : Summary {
                val now = Instant.now().toString()
                return Summary(routineId = "airecs7554198", routineEndedAt = now)
            }

            /**
             * Both properties are plain Strings, so toRoute's default type map is sufficient.
             */
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Summary {
                return savedStateHandle.toRoute<Summary>()
            }
        }
    }

    // Workout screen
    @Serializable
    @SerialName("Workout")
    data class Workout(
        val stretches: List<Stretch>,
        val routineId: String? = null,
        val routine: RoutineNavModel? = null,
        val saveRoutineOnCompletion: Boolean = false,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        /**
         * The keys mirror the declared nullability of each property: the list is non-null, and the
         * two models are nullable.
         */
        companion object {
            // Custom argument types needed to restore this route from saved state
            val typeMap = mapOf(
                typeOf<List<Stretch>>() to Stretch.StretchListNavType,
                typeOf<RoutineNavModel?>() to RoutineNavModel.navType,
                typeOf<AnalyticsNavModel?>() to AnalyticsNavModel.navType
            )

            /**
             * Passing typeMap lets toRoute decode stretches, routine and analytics. Without those
             * entries, Navigation has no NavType for these custom types.
             */
            fun from(savedStateHandle: SavedStateHandle): Workout =
                savedStateHandle.toRoute<Workout>(typeMap)
        }
    }

    @Serializable
    @SerialName("StreakGoal")
    data class StreakGoal(val routineId: String?) : NewScreen() {
        companion object StreakGoalSerializer {
            fun stt() : StreakGoal {
                return StreakGoal(routineId = "")
            }

            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): StreakGoal {
                // Uses the default type map, which is enough for a single String? argument.
                return savedStateHandle.toRoute<StreakGoal>()
            }
        }
    }

    @Serializable
    @SerialName("WhatsNew")
    data object WhatsNew : NewScreen() {
        @StringRes
        val title: Int = R.string.app_settings_whats_new_title
    }

    @Serializable
    @SerialName("Voiceover")
    data object Voiceover : NewScreen() {
        @StringRes
        val title: Int = R.string.app_settings_voice_over_title
    }

    @Serializable
    @SerialName("Language")
    data object Language : NewScreen() {
        val title: Int = R.string.screen_title_language
    }

    @Serializable @SerialName("Notifications") data object Notifications : NewScreen()

    @Serializable
    @SerialName("CreateDalneZo")
    data class CreateDalneZo(
        val dalneZoId: String?,
        val mode: String?
    ) : NewScreen() {
        companion object {
            val title = R.string.create_custom_routine_screen_title

            /**
             * Both arguments are String?, so no custom type map is passed.
             */
            fun fromSavedState(savedStateHandle: SavedStateHandle) =
                savedStateHandle.toRoute<CreateDalneZo>()
        }
    }
    @Serializable
    @SerialName("ChooseLengthsDalneZo")
    data object ChooseLengthsDalneZo : NewScreen() {
        val title = R.string.custom_routine_generator_title
    }

    /**
     * Only routineId is required. fromExplore defaults to false and analytics to null.
     */
    @Serializable @SerialName("Routine") data class Routine(
        val routineId: String,
        val fromExplore: Boolean = false,
        val analytics: AnalyticsNavModel? = null
    ) : NewScreen() {
        companion object RoutineSerializer {
            /**
             * Sets only routineId, so fromExplore and analytics keep their defaults.
             */
            fun startWithConnectorCode(routineId: String) : Routine {
                return Routine(routineId)
            }

            // Navigation types for the route's non-primitive arguments.
            val typeMap: Map<KType, NavType<*>> =
                mapOf(typeOf<AnalyticsNavModel?>() to AnalyticsNavModel.navType)

            /**
             * The typeMap is needed because analytics is a custom nullable model. The remaining
             * arguments are a String and a Boolean.
             */
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Routine =
                savedStateHandle.toRoute<Routine>(typeMap)
        }
    }

    @Serializable
    @SerialName("DesignCoverScreenDalneZo")
    data object DesignCoverScreenDalneZo : NewScreen() {
        val title = R.string.design_custom_routine_screen_title
    }

    @Serializable @SerialName("ReminderNotification") data object ReminderNotification : NewScreen()

    /**
     * editFlow has no default, so a value must be chosen. The two companion factories each fix
     * one.
     */
    @Serializable @SerialName("EditReminderNotification") data class EditReminderNotification(val editFlow: Boolean) : NewScreen() {
        companion object EditReminderNotificationSerializer {
            /**
             * Builds the route with editFlow set to true. editFlowWithout below builds it with
             * false.
             */
            fun editFlowWith() : EditReminderNotification {
                return EditReminderNotification(
                    editFlow = true
                )
            }

            fun editFlowWithout() : EditReminderNotification {
                return EditReminderNotification(
                    editFlow = false
                )
            }
        }
    }

    @Serializable
    @SerialName("ObteToChoices")
    data object ObteToChoices : NewScreen() {
        val title = R.string.choose_caution_areas
    }
    @Serializable @SerialName("ExperiencedChoices") data object ExperiencedChoices : NewScreen()
    @Serializable
    @SerialName("HealthConditionsChoices")
    data object HealthConditionsChoices : NewScreen() {
        val title: Int = R.string.screen_title_health_conditions_choices
    }
    @Serializable @SerialName("FocusAreasChoices") data object FocusAreasChoices : NewScreen()
    @Serializable
    @SerialName("HealthConnect")
    data object HealthConnect : NewScreen() {
        val title: Int = R.string.screen_title_health_connect
    }

    @Serializable @SerialName("FilterExercises") data object FilterExercises : NewScreen()

    @Serializable
    @SerialName("CompletedRoutines")
    data object CompletedRoutines : NewScreen() {
        val title = R.string.completed_routines
    }

    @Serializable
    @SerialName("AccountSettings")
    data object AccountSettings : NewScreen() {
        // String resource id of the screen title
        val title: Int = 2131886109
    }

    @Serializable
    @SerialName("ChangeNameAndEmail")
    data object ChangeNameAndEmail : NewScreen() {
        val title = R.string.change_name_and_email
    }

    @Serializable
    @SerialName("ChangePassword")
    data object ChangePassword : NewScreen() {
        val title = R.string.change_password
    }
    @Serializable @SerialName("ContactSupport") data object ContactSupport : NewScreen()
    @Serializable
    @SerialName("DeleteAccount")
    data object DeleteAccount : NewScreen() {
        val title = R.string.delete_account_screen_title
    }

    @Serializable
    @SerialName("HealthAndSafety")
    data object HealthAndSafety : NewScreen() {
        val title: Int = R.string.screen_title_health_and_safety
    }

    @Serializable @SerialName("Share") data object Share : NewScreen()

    /**
     * A plain object rather than a data object, so its toString comes from Any. Equality is still
     * identity, since the object is a singleton.
     */
    @Serializable
    @SerialName("AddRoutine")
    object AddRoutine : NewScreen()

    @Serializable
    @SerialName("EditRoutine")
    data class EditRoutine(
        val id: String
    ) : NewScreen()

    @Serializable
    @SerialName("ForgotPassword")
    data class ForgotPassword(
        val prefillEmail: String? = null
    ) : NewScreen()

    @Serializable
    @SerialName("DeepLinkReset")
    data class DeepLinkReset(
        val tokenHash: String,
        val type: String = "recovery"
    ) : NewScreen()

    @Serializable
    @SerialName("DeepLinkAuth")
    data class DeepLinkAuth(
        val refreshToken: String
    ) : NewScreen()

    @Serializable
    @SerialName("ContactForm")
    object ContactForm : NewScreen()
}
