/*
 * Links one user id across settings storage, Amplitude and RevenueCat. A flag is saved to and read
 * from SettingsPrefStore, and the A/B variant becomes an Amplitude user property. RevenueCat is
 * configured with a key from native code, and identifyUser then passes the id to both services.
 */
package com.bravario.bend.auth.domain.util

import D4.SettingKeys
import com.amplitude.api.Amplitude
import kotlinx.coroutines.flow.first
import android.content.Context
import b4.SettingsPrefStore
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import o5.RevenueCatSync

object UserIdUtil {
    // The RevenueCat API key is supplied by the native "bend" library.
    private external fun getNativeKeyForRevenueCatApiKey(): String

    init {
        // Runs on first use of the object, so the library is loaded before the external key
        // lookup.
        System.loadLibrary("bend")
    }

    suspend fun saveSettingFlag(settingsPrefStore: SettingsPrefStore) {
        settingsPrefStore.saveSetting(SettingKeys.flagKey())
    }

    suspend fun readFirstSetting(settingsPrefStore: SettingsPrefStore): Boolean {
        return settingsPrefStore.settingsFlow().first()
    }

    fun setAbTestVersion(variant: String) {
        Amplitude.getInstance().identify(com.amplitude.api.Identify().set("ab_test_version", variant))
    }

    fun configureRevenueCat(context: Context, userId: String) {
        Purchases.logLevel = LogLevel.DEBUG
        val configuration = PurchasesConfiguration.Builder(context, getNativeKeyForRevenueCatApiKey()).apply {
            // An empty id leaves appUserID unset, so RevenueCat assigns its own.
            if (userId.isNotEmpty()) appUserID(userId)
        }.build()
        Purchases.configure(configuration)
    }

    suspend fun identifyUser(userId: String) {
        Amplitude.getInstance().setUserId(userId)
        RevenueCatSync.identify(userId)
    }
}
