package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

fun <T : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<T>,
    extras: CreationExtras,
): T {
    // Still provide backwards support for implementations of Factory that don't
    // yet implement the method taking CreationExtras
    return try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        // Falls back from the KClass overload to the Class overload with extras.
        try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            // On this last path the extras, including the key, are never passed on.
            factory.create(modelClass.java)
        }
    }
}
