package app.locale

import java.util.Locale

/**
 * Wraps a Locale and bases equality, hash code and string form on its language tag, so wrappers
 * around different Locale objects with the same tag are equal. The string constructor parses
 * through the current provider.
 */
public class LocaleWrapper internal constructor(
    internal val locale: Locale,
) {
    public constructor(languageTag: String) : this(LocaleProviders.get().toLocale(languageTag))

    public fun toLanguageTag(): String = languageTagOf(locale)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleWrapper) return false
        if (this === other) return true
        return toLanguageTag() == other.toLanguageTag()
    }

    override fun hashCode(): Int = toLanguageTag().hashCode()

    override fun toString(): String = toLanguageTag()

    public companion object
}
