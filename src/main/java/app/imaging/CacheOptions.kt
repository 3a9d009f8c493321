/*
 * Options for the image caches: which caches and preloading are on, thread count, and performance
 * mode.
 */
package app.imaging

import app.cache.PerformanceMode

class CacheOptions(
        val isMemoryCacheEnabled: Boolean = true,
        val isDiskCacheEnabled: Boolean = true,
        val isPreloadEnabled: Boolean = true,
        val threadCount: Int = 4,
        val policy: PerformanceMode = PerformanceMode.RESPECT_PERFORMANCE,
)
