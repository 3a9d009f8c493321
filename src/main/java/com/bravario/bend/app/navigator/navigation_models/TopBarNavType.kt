package com.bravario.bend.app.navigator.navigation_models

import d4.t0_2
import kotlinx.serialization.Serializable

@Serializable
data class TopBarNavType(
    val title: String? = null,
    val icon: Int? = null
) {
    companion object {
        /**
         * Shared navigation type for passing a TopBarNavType as a nullable route argument.
         */
        val NavType: t0_2<TopBarNavType?> = BundleNavType()
    }
}
