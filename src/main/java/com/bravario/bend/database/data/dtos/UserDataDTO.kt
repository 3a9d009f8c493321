/*
 * Holds one user's stored record as an immutable data class: identifiers, preferences and
 * routines, app version and review state, then account metadata such as Timestamp dates, devices,
 * email consent and membership flags, where absent dates stay null.
 */
package com.bravario.bend.database.data.dtos

import androidx.annotation.Keep
import com.google.firebase.Timestamp

/**
 * Keep stops code shrinking from removing or renaming members that reflection reads; every
 * parameter has a default, so Kotlin also emits a no-argument constructor, and JvmField exposes
 * each is-prefixed Boolean as a public field under its own name.
 */
@Keep
data class UserDataDTO(
    // Identifiers
    val adjustID: String = "",
    val bendID: String = "",
    val rcOriginalUserID: String = "",
    val name: String = "",

    // preferences
    val obteTo: List<String> = emptyList(),
    val conditions: List<String> = emptyList(),
    val focusAreas: List<String> = emptyList(),
    val experienceLevel: String = "",
    val customRoutines: List<DalneZoDTO> = emptyList(),
    val favoriteRoutineIDs: List<String> = emptyList(),

    val recentRoutines: List<RecentRoutineDTO> = emptyList(),
    val routineDates: List<String> = emptyList(),
    val completedReviewPrompt: Boolean = false,
    val currentAppVersion_AND: String = "",

    // user metadata
    val dateCreated: Timestamp? = null,
    val dateInstalled: Timestamp? = null,
    val dateLastOpened: Timestamp? = null,
    val dateLastStretched: Timestamp? = null,
    val devices: List<String> = emptyList(),
    val email: String = "",
    val emailOptIn: Boolean = false,
    val emailOptInDate: Timestamp? = null,
    val initialAppVersion_AND: String = "",
    val initialAppVersion: String? = "",
    @JvmField val isCustomer: Boolean = false,
    @JvmField val isFreeUser: Boolean = false,
    @JvmField val isLifetimeMember: Boolean = false,
    val freeTrialExpirationDate: Timestamp? = null,
    val purchasedReferralsCodes: List<String> = emptyList(),
    val regionCode: String = "",
)
