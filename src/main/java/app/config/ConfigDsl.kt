/*
 * Builds a Config by running the given block on a fresh Config.Builder.
 */
package app.config

import settings.Config

inline fun config (init: Config.Builder.() -> Unit): Config {
    val builder = Config.Builder()
    builder.init()
    return builder.build()
}
