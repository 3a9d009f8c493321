/*
 * Serializable title and icon pair, exposing a shared BundleNavType so navigation arguments can
 * carry it.
 */
package com.bravario.bend.app.navigator.navigation_models

import androidx.navigation.NavType
import kotlinx.serialization.Serializable

@Serializable
data class TopBarNavType(
    val title: String? = null,
    val icon: Int? = null
) {
    companion object {
        val NavType: NavType<TopBarNavType?> = BundleNavType()
    }
}
