/*
 * A serializable enum with no constants, so it has no values.
 */
package com.bravario.bend.app.navigator.navigation_models

import kotlinx.serialization.Serializable

@Serializable
enum class AnalyticsFlow
