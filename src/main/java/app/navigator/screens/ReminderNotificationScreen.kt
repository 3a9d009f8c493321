package app.navigator.screens

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The reminder list, opened from the profile menu. */
@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.ReminderNotification")
object ReminderNotificationScreen
