/*
 * Returns the view model stored under a string key, reusing it when it is an instance of the
 * requested class and notifying the factory if it is an OnRequeryFactory. Otherwise it copies the
 * extras, adds the key under ViewModelKey, builds the model through createViewModel and puts it in
 * the store, replacing any entry under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import viewmodels.ViewModelProviders

class ViewModelProviderImpl {
    private val store: ViewModelStore
    private val factory: ViewModelProvider.Factory
    private val extras: CreationExtras

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        this.store = store
        this.factory = factory
        this.extras = extras
    }

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelProviders.getDefaultKey(modelClass),
    ): T {
        val viewModel = store.get(key)
        // isInstance is false for null, so a key with no stored entry also leads to creation.
        return if (modelClass.isInstance(viewModel)) {

            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            viewModel as T
        } else {
            val mutableCreationExtras = MutableCreationExtras(extras)
            mutableCreationExtras[ViewModelProviders.ViewModelKey] = key
            createViewModel(factory, modelClass, mutableCreationExtras).also {
                store.put(key, it)
            }
        }
    }
}
