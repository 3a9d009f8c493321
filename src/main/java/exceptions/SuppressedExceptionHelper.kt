/*
 * Finds Throwable's addSuppressed and getSuppressed methods once by reflection in a nested object,
 * which the JVM initializes on first use. Subclasses attach suppressed exceptions through that
 * lookup and get a DefaultSuppressStrategy unless they override createStrategy.
 */
package exceptions

import strategy.DefaultSuppressStrategy
import strategy.SuppressStrategy

import java.lang.reflect.Method

internal abstract class SuppressedExceptionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When no matching method was found, the ?. skips the invoke, and nothing is attached.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): SuppressStrategy = DefaultSuppressStrategy()

    private object SuppressedMethods {
        private val methods: Array<Method> = Throwable::class.java.methods

        @JvmField
        val addSuppressedMethod: Method? = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
        }

        @JvmField
        val getSuppressedMethod: Method? = methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
