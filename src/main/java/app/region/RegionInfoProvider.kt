/*
 * Chooses a consent configuration from the device locale's country code. GB requires regional
 * consent and also blocks essential calls. EU countries require regional consent only. The US and
 * every other country require neither.
 */
package app.region

import android.content.Context
import consent.ConsentState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import util.device.getLocaleCountry
import util.device.isEuCountry

class RegionInfoProvider @Inject constructor(@ApplicationContext private val context: Context) : GetOptInStatusUseCase {
    override suspend fun fetchConsent(): ConsentState {
        val country = getLocaleCountry(context)
        // Branches are tried in order, so GB always takes its own branch, whatever isEuCountry
        // returns for it.
        return when {
            country == "US" -> ConsentState(
                regionReq = false,
                blockEssentialCalls = false
            )

            country == "GB" -> ConsentState(
                regionReq = true,
                blockEssentialCalls = true
            )

            isEuCountry(country) -> {
                ConsentState(
                    regionReq = true,
                    blockEssentialCalls = false
                )
            }

            else -> ConsentState(
                regionReq = false,
                blockEssentialCalls = false
            )
        }
    }
}
