/*
 * Works out an upper-case two-letter country code for the device and maps it to a Region. The
 * network country from TelephonyManager is preferred, and an empty value falls back to the first
 * configured locale's country. US and GB get their own regions, the listed EU members map to EU,
 * and everything else, including an empty code, becomes REST_OF_WORLD.
 */
package util.device

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

fun getSimOrLocaleCountry(context: Context): String {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val simCountry = tm.networkCountryIso.uppercase(Locale.ROOT)
    return if (simCountry.isEmpty()) {
        getLocaleCountry(context)
    } else {
        simCountry
    }
}

fun getLocaleCountry(context: Context): String {
    val locale: Locale = context.resources.configuration.locales.get(0)
    return locale.country.uppercase(Locale.ROOT)
}

fun getRegion(context: Context): Region {
    val country = getSimOrLocaleCountry(context)

    return when (country) {
        "US" -> Region.US
        "GB" -> Region.GB
        else -> if (isEuCountry(country)) Region.EU else Region.REST_OF_WORLD
    }
}

fun isEuCountry(countryCode: String): Boolean {
    val euCodes = listOf(
        "AT", // Austria
        "BE", // Belgium
        "BG", // Bulgaria
        "CY", // Cyprus
        "CZ", // Czech Republic
        "DE", // Germany
        "DK", // Denmark
        "EE", // Estonia
        "ES", // Spain
        "FI", // Finland
        "FR", // France
        "GR", // Greece
        "HR", // Croatia
        "HU", // Hungary
        "IE", // Ireland
        "IT", // Italy
        "LT", // Lithuania
        "LU", // Luxembourg
        "LV", // Latvia
        "MT", // Malta
        "NL", // Netherlands
        "PL", // Poland
        "PT", // Portugal
        "RO", // Romania
        "SE", // Sweden
        "SI", // Slovenia
        "SK"  // Slovakia
    )
    // The match is case-sensitive, so codes must already be upper case, as getRegion supplies
    // them.
    return countryCode in euCodes
}
