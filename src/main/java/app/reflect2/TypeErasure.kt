/*
 * erasure returns a d_2 unchanged. For a q_2 it erases one chosen upper bound, or gives Any::class
 * when there are no bounds. Any other type throws Y0_2. typeErasure applies erasure to f() and
 * throws Y0_2 when f() is null.
 */
package app.reflect2

import Ac.U0_2
import Ac.Y0_2

import Gc.f_2

import xc.d_2
import xc.e_2
import xc.p_2
import xc.q_2

fun erasure(type: e_2): d_2<*> {
    return when (type) {
        is d_2<*> -> type
        is q_2 -> {
            val upperBound = type.upperBounds.run {
                // The first bound whose classifier is a Gc.e_2 that is not an interface or
                // annotation class wins. With bounds [interface, class], the class is chosen; with
                // only interfaces, the first one is used.
                firstOrNull { bound ->
                    val classifier = (bound as U0_2).A().N0().c() as? Gc.e_2
                    classifier != null &&
                            classifier.h() != f_2.INTERFACE &&
                            classifier.h() != f_2.ANNOTATION_CLASS
                } ?: firstOrNull()
            }
            return upperBound?.typeErasure() ?: Any::class
        }
        else -> throw Y0_2("Cannot calculate JVM erasure for type: $type")
    }
}

fun p_2.typeErasure(): d_2<*> =
    f()?.let(::erasure)
        ?: throw Y0_2("Cannot calculate JVM erasure for type: $this")
