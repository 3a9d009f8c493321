/*
 * isCallableAccessible checks the Java reflection members behind a callable, choosing them by its
 * type in branch order. A member that resolves to null passes, and so does one whose isAccessible
 * is true; only false makes the result false. h_2 checks field, getter and setter. l_2 checks
 * field and getter. l_2.b_2 and h_2.a_2 check the field of u() and their own method. g_2 checks
 * method, a second resolved object and constructor. Any other type throws
 * UnsupportedOperationException.
 */
package app.reflect2

import Ac.j1_2

import java.lang.reflect.AccessibleObject

import xc.c_2
import xc.g_2
import xc.h_2
import xc.l_2

fun c_2<*>.isCallableAccessible(): Boolean {
    return when (this) {
        is h_2<*> -> {
            javaField?.isAccessible?.not() != true &&
            javaGetter?.isAccessible?.not() != true &&
            javaSetter?.isAccessible?.not() != true
        }
        is l_2<*> -> {
            javaField?.isAccessible?.not() != true &&
            javaGetter?.isAccessible?.not() != true
        }
        is l_2.b_2<*> -> {
            u().javaField?.isAccessible?.not() != true &&
            javaMethod?.isAccessible?.not() != true
        }
        is h_2.a_2<*> -> {
            u().javaField?.isAccessible?.not() != true &&
            javaMethod?.isAccessible?.not() != true
        }
        is g_2<*> -> {
            javaMethod?.isAccessible?.not() != true &&
            (j1_2.b(this)?.V()?.b() as? AccessibleObject)?.isAccessible?.not() != true &&
            javaConstructor?.isAccessible?.not() != true
        }
        else -> {
            throw UnsupportedOperationException(
                "Unknown callable: $this (${javaClass.toString()})"
            )
        }
    }
}
