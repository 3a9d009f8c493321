package app.di3

import android.content.Context
import Hb.EntryPoints
import Kb.ApplicationComponents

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
        EntryPoints.get(ApplicationComponents.fromContext(context.applicationContext), entryPoint)
}
