/*
 * Holds one routine record as flat fields, each with a default, so the class can also be created
 * with no arguments.
 */
package com.bravario.bend.database.data.dtos

import androidx.annotation.Keep

@Keep
data class DalneZoDTO (
    val id: String = "",
    val title: String = "",
    val createdBy: String = "",
    val dateCreated: Double = 0.0,
    @JvmField val isDeleted: Boolean = false,
    val lastEdited: Double = 0.0,
    val multiplier: List<Float> = emptyList(),
    val photoArray: List<Long> = emptyList(),
    val stretchOrder: List<Long> = emptyList(),
    val body: String = "",
    val coverImage: String = "",
    val createdDuringOnboarding: Boolean = false,
    @JvmField val isCustom: Boolean = true,
    @JvmField val isDurationRoundedDown: Boolean = false,
    val routineImage: String = "",
    val routineImageIpad: String = "")
