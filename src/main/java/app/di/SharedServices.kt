/*
 * Hilt module in the singleton component that supplies the app preferences from the context's
 * dataStore extension and a billing client built by c_2.a. Neither provider is scoped, so each
 * injection runs it again.
 */
package app.di

import android.content.Context
import com.bravario.bend.data.AppPreferences
import com.android.billingclient.api.BillingClient
import I9.c_2
import app.whatsnew.dataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SharedServices {

    @Provides
    fun provideSettings(@ApplicationContext context: Context): AppPreferences {
        return context.dataStore
    }

    @Provides
    fun provideBillingClient(@ApplicationContext context: Context): BillingClient {
        return c_2.a(context)
    }
}
