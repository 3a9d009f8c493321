package app.di

import android.content.Context
import com.bravario.bend.data.AppPreferences
import com.android.billingclient.api.BillingClient
import I9.c_2
import app.whatsnew.getDataStore2

object SharedServices {

    fun provideSettings(context: Context): AppPreferences {
        // Settings are read from a DataStore extension on the context.
        return context.getDataStore2()
    }

    fun provideBillingClient(context: Context): BillingClient {
        // The client is built by c_2.a from the given context.
        return c_2.a(context)
    }
}
