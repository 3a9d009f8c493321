/*
 * Records one routine run: its date, routine id, total seconds, and the stretch ids with their
 * times.
 */
package com.bravario.bend.database.data.dtos

import androidx.annotation.Keep

/**
 * Every field has a default, which also gives a no-argument constructor.
 */
@Keep
data class DocumentRoutineDTO (
    val date: Double = 0.0,
    val id: String = "",
    val seconds: Int = 0,
    val stretchOrder: List<Long> = emptyList(),
    val stretchTimes: List<Int> = emptyList())
