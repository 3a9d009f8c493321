package app.di

import android.content.Context
import com.bravario.bend.data.AppPreferences
import I9.b_2
import I9.c_2
import app.whatsnew.dataStore

object SharedServices {

    fun provideSettings(context: Context): AppPreferences {
        // Settings are read from a DataStore extension on the context.
        return context.dataStore
    }

    fun provideBillingClient(context: Context): b_2 {
        // The client is built by c_2.a from the given context.
        return c_2.a(context)
    }
}
