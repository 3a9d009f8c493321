/*
 * Pairs a routine id with a date. Every field has a default.
 */
package com.bravario.bend.database.data.dtos

import androidx.annotation.Keep

@Keep
data class RecentRoutineDTO(
    val id: String = "",
    val date: Double = 0.0)
