/*
 * Decides whether a finished image load reaches its view target through a crossfade.
 * CrossfadeFactory.create builds a CrossfadeTransition only for successful results that did not
 * come from the memory cache, and hands every other result to FactoryDefaults. runTransition packs
 * the view, drawable, data source, duration and flags into a TransitionResult. It then calls
 * target.onSuccess or target.onError according to the result type. The transition and the factory
 * each reject a non-positive duration when they are constructed.
 */
package app.transition

import androidx.annotation.IntRange
import app.cache.DataSource
import app.result.ErrorResult
import app.result.ImageResult
import app.result.SuccessResult

class CrossfadeTransition(
    private val target: ViewTarget,
    private val request: ImageResult,
    @IntRange(from = 1) val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition {

    init {
        // @IntRange is only an annotation; this check enforces it at runtime, so a duration of 0
        // throws IllegalArgumentException.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun runTransition() {
        val transitionResult = TransitionResult(
            view = target.view,
            drawable = request.drawable,
            dataSource = request.request.source,
            durationMillis = durationMillis,
            isSampled = when (request) {
                is SuccessResult -> request.isSampled
                else -> true
            },
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )

        // A result that is neither a SuccessResult nor an ErrorResult triggers no target callback.
        when(request) {
            is SuccessResult -> target.onSuccess(transitionResult)
            is ErrorResult -> target.onError(transitionResult)
        }
    }

    /**
     * A [Transition.TransitionFactory] that creates [CrossfadeTransition]s.
     */
    class CrossfadeFactory(
        @IntRange(from = 1) private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ViewTarget, result: ImageResult): Transition {
            if (result !is SuccessResult) {
                return FactoryDefaults.create(target, result)
            }

            // A memory-cache hit skips the crossfade and uses the default transition.
            return if (result.dataSource == DataSource.MEMORY_CACHE) {
                FactoryDefaults.create(target, result)
            } else {
                CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality compares both settings, matching hashCode, so factories built with the same
            // values count as equal.
            return other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // With the defaults, 100 * 31 + false.hashCode() gives 3100 + 1237 = 4337.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }
}
