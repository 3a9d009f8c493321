/*
 * Turns a Uri into a string key. For android.resource URIs the current configuration key is
 * appended, so the same resource gives different strings under different configurations.
 */
package app.resources

import android.content.ContentResolver
import android.net.Uri
import options.ContextProvider
import util.ConfigurationHelper

/**
 * Formats [Uri] with an `android.resource` scheme to account for configuration changes.
 */
class ResourceUriFormatter : Formatter {

    /**
     * The input is cast to Uri, so any other type throws ClassCastException.
     */
    override fun format(input: Any, contextProvider: ContextProvider) =
        formatUri(input as Uri, contextProvider)

    fun formatUri(uri: Uri, contextProvider: ContextProvider) =
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${ConfigurationHelper.configurationKey(contextProvider.context.resources.configuration)}"
        } else {
            uri.toString()
        }
}
