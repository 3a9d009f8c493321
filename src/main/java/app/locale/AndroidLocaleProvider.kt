/*
 * Turns the platform's default locale list into a LocaleCollection of LocaleWrapper items and
 * caches it behind a lock, so concurrent readers see a matching list and cache. It also parses
 * language tags into Locale and logs tags that are not well-formed.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import app.platform.LockFactory
import java.util.Locale

internal class AndroidLocaleProvider : LocaleProvider {
    private val lock = LockFactory.create()

    private var lastLocaleList: LocaleList? = null
    private var cachedLocales: LocaleCollection? = null

    override val locales: LocaleCollection
        get() {
            // Read outside the lock; only the compare and the rebuild need guarding.
            val platformLocales = LocaleList.getDefault()

            synchronized(lock) {
                // Rebuild only when the platform hands out a different LocaleList instance.
                if (cachedLocales == null || platformLocales !== lastLocaleList) {
                    lastLocaleList = platformLocales

                    cachedLocales = LocaleCollection(
                        List(platformLocales.size()) { i -> LocaleWrapper(platformLocales[i]) }
                    )
                }
                return cachedLocales!!
            }
        }

    /**
     * The parsed locale is returned even when undetermined: "en_US" parses to an empty locale
     * whose tag is "und", so it is logged and still returned.
     */
    override fun toLocale(languageTag: String): Locale =
        Locale.forLanguageTag(languageTag).also { locale ->
            if (locale.toLanguageTag() == "und") {
                Log.e(
                    LocaleTag.get(),
                    "The language tag $languageTag is not well-formed. " +
                        "Locale is resolved to Undetermined. Note that underscore '_' is " +
                        "not a valid subtag delimiter and must be replaced with '-'.",
                )
            }
        }
}
