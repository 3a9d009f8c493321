package com.bravario.bend.app.navigator.models

import java.time.Instant
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// complete list of all screens
@Serializable
sealed class NewScreen {
    /**
     * The SerialName strings form the stored route format; renaming one breaks decoding of routes
     * already written with the old name.
     */
    @Serializable @SerialName("Onboarding") data object Onboarding : NewScreen()
    /**
     * referralCode defaults to null so a plain Signup() needs no code; startWithConnectorCode only
     * forwards the given one.
     */
    @Serializable @SerialName("Signup") data class Signup(val referralCode: String? = null) : NewScreen() {
        companion object {
            fun startWithConnectorCode(referralCode: String): Signup {
                return Signup(referralCode)
            }
        }
    }

    @Serializable
    @SerialName("ReferralCode")
    data class ReferralCode(val showSkipButton: Boolean, val showWarningText: Boolean, val showBackToMeButton: Boolean, val initiateEmailShare: Boolean? = false) : NewScreen() {
        companion object {
            /**
             * Signup variant: the user may skip, sees the warning, and has no back button.
             */
            fun onSignup(): ReferralCode {
                return ReferralCode(
                    showSkipButton = true,
                    showWarningText = true,
                    showBackToMeButton = false
                )
            }

            /**
             * Settings variant: no skip or warning, a back button, and email sharing starts on
             * open.
             */
            fun onSettings(): ReferralCode {
                return ReferralCode(
                    showSkipButton = false,
                    showWarningText = false,
                    showBackToMeButton = true,
                    initiateEmailShare = true
                )
            }
        }
    }
    @Serializable @SerialName("Login") data object Login : NewScreen()
    @Serializable @SerialName("FAQ") data object FAQ : NewScreen()
    @Serializable @SerialName("Splash") data object Splash : NewScreen()
    @Serializable @SerialName("ResetPassword") data object ResetPassword : NewScreen()

    @Serializable @SerialName("Dashboard") data object Dashboard : NewScreen()

    @Serializable @SerialName("Membership") data object Membership : NewScreen()
    /**
     * Plain classes, not data classes or objects: every instance has its own identity, so two
     * AdVideo routes never compare equal.
     */
    @Serializable @SerialName("AdVideo") class AdVideo : NewScreen()
    @Serializable @SerialName("AdPaywall") class AdPaywall : NewScreen()
    @Serializable @SerialName("AdPrimer") class AdPrimer : NewScreen()
    @Serializable @SerialName("Gift") data object Gift : NewScreen()
    @Serializable @SerialName("Paywall") data object Paywall : NewScreen()
    @Serializable
    @SerialName("Discount")
    data class Discount(val fromScreen: Screen) : NewScreen() {
        companion object {
            /**
             * Profile is used as an object, while Paywall is constructed, so each fromPaywall call
             * yields a new Screen.Paywall instance.
             */
            fun fromProfile(): Discount {
                return Discount(fromScreen = Screen.Profile)
            }

            fun fromPaywall(): Discount {
                return Discount(fromScreen = Screen.Paywall())
            }
        }
    }

    @Serializable @SerialName("CancelMembership") data object CancelMembership : NewScreen()

    @Serializable @SerialName("Explore") data object Explore : NewScreen()
    @Serializable @SerialName("Library") data object Library : NewScreen()
    @Serializable @SerialName("Browse") data class Browse(val preSelectedCardIndex: Int) : NewScreen() {
        companion object {
            /**
             * Starts with the first card selected; indices are zero-based.
             */
            fun default(): Browse {
                return Browse(preSelectedCardIndex = 0)
            }
        }
    }

    /**
     * Home is a plain class like the Ad screens, so each instance is distinct under equals.
     */
    @Serializable @SerialName("Home") class Home : NewScreen()

    @Serializable @SerialName("AI") data object AI : NewScreen()
    @Serializable @SerialName("Testing") data object Testing : NewScreen()
    @Serializable @SerialName("AIPrompt") data object AIPrompt : NewScreen()
    @Serializable @SerialName("AIFilters") data object AIFilters : NewScreen()
    @Serializable @SerialName("AIRoutineScreen") data object AIRoutineScreen : NewScreen()

    @Serializable @SerialName("Profile") data object Profile : NewScreen()

    @Serializable @SerialName("DalneZo") data object DalneZo : NewScreen()

    /**
     * Session is polymorphic, so each session kind is written with its own serial name and
     * CountDown can carry PDF, a routine or an edit end.
     */
    @Serializable
    @SerialName("CountDown")
    data class CountDown(val session: Session) : NewScreen() {
        /**
         * The companion has a custom name; callers reach the factories as CountDown.startWithPdf()
         * and the like either way.
         */
        companion object CountDownSerializer {
            fun startWithPdf(): CountDown {
                return CountDown(Session.PDF)
            }

            fun normal(id: String): CountDown {
                return CountDown(Session.Routine(routineId = id))
            }

            fun editEnded(id: String): CountDown {
                // A fresh random uuid makes each EditEnded value unequal to earlier ones even for
                // the same routine id, so two edit-end navigations never compare equal.
                return CountDown(Session.EditEnded(uuid = UUID.randomUUID().toString(), routineId = id))
            }
        }

        @Serializable
        sealed class Session {
            @Serializable @SerialName("PDF") data object PDF : Session()

            @Serializable
            @SerialName("Routine")
            data class Routine(val routineId: String) : Session()

            @Serializable
            @SerialName("EditEnded")
            data class EditEnded(val uuid: String, val routineId: String) : Session()
        }
    }

    @Serializable @SerialName("Feedback") data object Feedback : NewScreen()
    @Serializable
    @SerialName("FeedbackFlow")
    data class FeedbackFlow(val withRouteEndCompletion: Boolean) : NewScreen() {
        companion object FeedbackFlowSerializer {

            fun sessionCompleted(): FeedbackFlow {
                return FeedbackFlow(withRouteEndCompletion = true)
            }

            fun cancelSignup(): FeedbackFlow {
                return FeedbackFlow(withRouteEndCompletion = false)
            }
        }
    }

    @Serializable @SerialName("TimerDelay") data object TimerDelay : NewScreen()

    @Serializable
    @SerialName("Summary")
    data class Summary(val routineEndedAt: String, val routineId: String) : NewScreen() {
        /**
         * Each factory stamps the current instant as ISO-8601 text, e.g. "2024-01-01T10:15:30Z"
         * form, so the value is fixed when the route is built, not when the screen shows.
         */
        companion object SummarySerializer {
            fun fromRoutine(id: String) : Summary {
                val now = Instant.now().toString()
                return Summary(routineId = id, routineEndedAt = now)
            }

            /**
             * Shares its routine id literal with fromPDF; the two differ only in the call site,
             * not in the value built.
             */
            fun fromReminder() : Summary {
                val now = Instant.now().toString()
                return Summary(routineId = "airecs7554198", routineEndedAt = now)
            }

            fun fromPDF() : Summary {
                val now = Instant.now().toString()
                return Summary(routineId = "airecs7554198", routineEndedAt = now)
            }
        }
    }

    @Serializable
    @SerialName("Workout")
    data class Workout(val routineId: String) : NewScreen() {
        companion object WorkoutSerializer {

            fun defaultAirecid() : Workout {

                return Workout(
                    routineId = "airecid0"
                )
            }

            fun defaultAirecs() : Workout {

                return Workout(
                    routineId = "airecs009",
                )
            }
        }
    }

    @Serializable
    @SerialName("StreakGoal")
    data class StreakGoal(val routineId: String) : NewScreen() {
        companion object StreakGoalSerializer {
            /**
             * Builds the route with an empty routine id.
             */
            fun stt() : StreakGoal {
                return StreakGoal(routineId = "")
            }
        }
    }

    @Serializable @SerialName("WhatsNew") data object WhatsNew : NewScreen()

    @Serializable @SerialName("Voiceover") data object Voiceover : NewScreen()

    @Serializable @SerialName("Language") data object Language : NewScreen()

    @Serializable @SerialName("Notifications") data object Notifications : NewScreen()

    /**
     * Holds the connector code passed to startWithConnectorCode unchanged.
     */
    @Serializable @SerialName("CreateDalneZo") data class CreateDalneZo(val code: String) : NewScreen() {
        companion object CreateDalneZoSerializer {
            fun startWithConnectorCode(codeId: String) : CreateDalneZo {

                return CreateDalneZo(
                    code = codeId
                )
            }
        }
    }
    @Serializable @SerialName("ChooseLengthsDalneZo") data object ChooseLengthsDalneZo : NewScreen()

    /**
     * Serial name "Routine" also appears on CountDown.Session.Routine; the two live in different
     * sealed hierarchies, so their polymorphic names do not collide.
     */
    @Serializable @SerialName("Routine") data class Routine(val routineId: String) : NewScreen() {
        companion object RoutineSerializer {
            fun startWithConnectorCode(routineId: String) : Routine {
                return Routine(routineId)
            }
        }
    }

    @Serializable @SerialName("DesignCoverScreenDalneZo") data object DesignCoverScreenDalneZo : NewScreen()

    @Serializable @SerialName("ReminderNotification") data object ReminderNotification : NewScreen()

    /**
     * editFlowWith and editFlowWithout are the only named ways to set editFlow; the constructor
     * accepts either value directly.
     */
    @Serializable @SerialName("EditReminderNotification") data class EditReminderNotification(val editFlow: Boolean) : NewScreen() {
        companion object EditReminderNotificationSerializer {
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

    @Serializable @SerialName("ObteToChoices") data object ObteToChoices : NewScreen()
    @Serializable @SerialName("ExperiencedChoices") data object ExperiencedChoices : NewScreen()
    @Serializable @SerialName("HealthConditionsChoices") data object HealthConditionsChoices : NewScreen()
    @Serializable @SerialName("FocusAreasChoices") data object FocusAreasChoices : NewScreen()
    @Serializable @SerialName("HealthConnect") data object HealthConnect : NewScreen()

    @Serializable @SerialName("FilterExercises") data object FilterExercises : NewScreen()

    @Serializable @SerialName("CompletedRoutines") data object CompletedRoutines : NewScreen()

    @Serializable @SerialName("AccountSettings") data object AccountSettings : NewScreen()
    @Serializable @SerialName("ChangeNameAndEmail") data object ChangeNameAndEmail : NewScreen()
    @Serializable @SerialName("ChangePassword") data object ChangePassword : NewScreen()
    @Serializable @SerialName("ContactSupport") data object ContactSupport : NewScreen()
    @Serializable @SerialName("DeleteAccount") data object DeleteAccount : NewScreen()
    @Serializable @SerialName("HealthAndSafety") data object HealthAndSafety : NewScreen()
    @Serializable @SerialName("Share") data object Share : NewScreen()
}
