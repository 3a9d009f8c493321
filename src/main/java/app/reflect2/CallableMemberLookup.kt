/*
 * Extension properties that map callables to Java reflection members. javaConstructor and
 * javaMethod cast the same j1_2.b result and yield null on a type mismatch. javaGetter and
 * javaSetter reuse javaMethod on d() and g().
 */
package app.reflect2

import Ac.U0_2
import Ac.j1_2

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

import xc.g_2
import xc.l_2
import xc.p_2
import xc.w_2

val g_2<*>.javaConstructor: Constructor<*>? get() = j1_2.b(this)?.T()?.b() as? Constructor<*>

val l_2<*>.javaField: Field? get() = j1_2.d(this)?.k0()

val l_2<*>.javaGetter: Method? get() = d().javaMethod

val g_2<*>.javaMethod: Method? get() = j1_2.b(this)?.T()?.b() as? Method

val xc.h_2<*>.javaSetter: Method? get() = g().javaMethod

/**
 * Falls back to w_2.f when p() is null.
 */
val p_2.javaType: Type get() = (this as U0_2).p() ?: w_2.f(this)
