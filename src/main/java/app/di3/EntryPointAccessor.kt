package app.di3

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * Utility class for accessing Hilt EntryPoints.
 */
object EntryPointAccessor {
    
    /**
     * Accesses a Hilt EntryPoint from the application context.
     * 
     * @param context Android context whose application context is used
     * @param entryPoint Class of the EntryPoint to retrieve
     * @return EntryPoint instance from Hilt component
     */
    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any = 
        EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)
}
