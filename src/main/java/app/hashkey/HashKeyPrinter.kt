/*
 * Logs a Base64 SHA digest for each signature of the app's own package. Any exception, such as a
 * missing algorithm or null signatures, is logged as an error and not rethrown.
 */
package app.hashkey

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.analytics.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashKeyPrinter {
    fun printHashKey2(pContext: Context) {
        try {
            val info = pContext.packageManager.getPackageInfo(
                pContext.packageName,
                PackageManager.GET_SIGNATURES
            )
            info.signatures!!.forEach { signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Base64.DEFAULT wraps the output and ends it with a line break.
                val hashKey = String(Base64.encode(md.digest(), Base64.DEFAULT))
                Logger.info("printHashKey() Hash Key: $hashKey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Logger.error("printHashKey()", e)
        } catch (e: Exception) {
            Logger.error("printHashKey()", e)
        }
    }
}
