/*
 * Provides one shared set of Kotlin built-ins, backed by its own lock-based storage manager, with
 * no platform-dependent declaration filtered out.
 */
package builtins

import deserialization.PlatformDependentDeclarationFilter
import kotlinbuiltins.KotlinBuiltIns
import storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() :
    KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        // Builds the built-ins module during construction, so `instance` is usable immediately.
        createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter =
        PlatformDependentDeclarationFilter.All

    companion object {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}
