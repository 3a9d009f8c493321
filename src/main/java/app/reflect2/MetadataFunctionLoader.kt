/*
 * loadKotlinClassMetadata reads the Metadata annotation on the function's class. It returns null
 * when the annotation is absent or data1 is empty. Otherwise it decodes data1 and data2, builds a
 * descriptor via j1_2.h, casts it to f0_2 and wraps it in i0_2 with k_2.d.
 */
package app.reflect2

import Ac.i0_2
import Ac.j1_2
import Ac.k_2

import Gc.f0_2

import cc.i_2

import ed.e_2

import sd.K_2

import xc.g_2

fun loadKotlinClassMetadata(func: i_2<*>): g_2<*>? =
    func::class.java.getAnnotation(Metadata::class.java)?.run {
        data1.takeIf(Array<String>::isNotEmpty)?.let { data1 ->
            val (nameResolver, functionProto) = ed.i_2.j(data1, data2)
            // The second argument is true only when extraInt has the 8 bit set.
            val version = e_2(metadataVersion, extraInt and 8 != 0)

            val descriptor = j1_2.h(
                func::class.java,
                functionProto,
                nameResolver,
                cd.g_2(functionProto.n0()),
                version,
                K_2::s
            ) as f0_2
            i0_2(k_2.d, descriptor)
        }
    }
