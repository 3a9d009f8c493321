package com.bravario.bend.domain.reminders

import java.time.DayOfWeek
import java.time.LocalTime

/** A stretch reminder: at time on each of days, while enabled. */
data class Reminder(
    val id: Long = 0,
    val title: String = "",
    val time: LocalTime,
    val days: Set<DayOfWeek>,
    val isEnabled: Boolean = true,
)
